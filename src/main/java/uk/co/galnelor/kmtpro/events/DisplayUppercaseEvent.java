/*
 * Immutable carrier of one boolean, set at construction and read back.
 */
package uk.co.galnelor.kmtpro.events;

public class DisplayUppercaseEvent
{
	private final boolean value;

	public DisplayUppercaseEvent( boolean value )
	{
		this.value = value;
	}

	public boolean getValue()
	{
		return value;
	}
}
