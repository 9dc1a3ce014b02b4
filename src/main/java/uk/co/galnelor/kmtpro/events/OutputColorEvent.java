/*
 * Immutable carrier of one int, set at construction and read back.
 */
package uk.co.galnelor.kmtpro.events;

public class OutputColorEvent
{
	private final int value;

	public OutputColorEvent( int value )
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
