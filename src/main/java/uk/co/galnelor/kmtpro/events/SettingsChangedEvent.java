/*
 * Immutable carrier of one int, set at construction and read back.
 */
package uk.co.galnelor.kmtpro.events;

public class SettingsChangedEvent
{
	private final int value;

	public SettingsChangedEvent( int value )
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
