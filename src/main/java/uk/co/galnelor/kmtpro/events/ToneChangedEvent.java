/*
 * Immutable carrier of one int, set at construction and read back.
 */
package uk.co.galnelor.kmtpro.events;

public class ToneChangedEvent
{
	private final int value;

	public ToneChangedEvent( int value )
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
