/*
 * Event carrying one int value, fixed when it is constructed.
 */
package uk.co.galnelor.kmtpro.events;

public class DelayChangedEvent
{
	private final int value;

	public DelayChangedEvent( int value )
	{
		this.value = value;
	}
}
