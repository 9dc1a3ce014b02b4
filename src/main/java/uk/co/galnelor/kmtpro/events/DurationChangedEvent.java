/*
 * Immutable holder of one int value, fixed when constructed.
 */
package uk.co.galnelor.kmtpro.events;

public class DurationChangedEvent
{
	private final int value;

	public DurationChangedEvent( int value )
	{
		this.value = value;
	}
}
