/*
 * Immutable carrier of one int, set at construction and read back.
 */
package uk.co.galnelor.kmtpro.events;

public class MaxGroupSizeEvent
{
	private final int value;

	public MaxGroupSizeEvent( int value )
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
