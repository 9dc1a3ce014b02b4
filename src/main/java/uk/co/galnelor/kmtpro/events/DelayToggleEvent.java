package uk.co.galnelor.kmtpro.events;

public class DelayToggleEvent
{
	private final boolean value;

	public DelayToggleEvent( boolean value )
	{
		// Immutable holder of one boolean flag, fixed when constructed.
		this.value = value;
	}
}
