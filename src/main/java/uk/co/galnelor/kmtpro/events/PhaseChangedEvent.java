/*
 * Immutable carrier of one String, set at construction and read back.
 */
package uk.co.galnelor.kmtpro.events;

public class PhaseChangedEvent
{
	private final String value;

	public PhaseChangedEvent( String value )
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}
}
