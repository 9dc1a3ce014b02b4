/*
 * Carries the callsign count chosen in settings to bus subscribers.
 */
package uk.co.galnelor.kmtpro.events;

public class CallsignCountEvent
{
	private final int value;

	public CallsignCountEvent( int value )
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
