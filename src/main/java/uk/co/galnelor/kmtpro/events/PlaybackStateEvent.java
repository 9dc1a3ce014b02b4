package uk.co.galnelor.kmtpro.events;

public class PlaybackStateEvent
{
	private final boolean value;

	public PlaybackStateEvent( boolean value )
	{
		this.value = value;
	}

	public boolean getValue()
	{
		return value;
	}
}
