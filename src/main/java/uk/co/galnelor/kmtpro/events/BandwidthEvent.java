package uk.co.galnelor.kmtpro.events;

public class BandwidthEvent
{
	private final boolean value;

	public BandwidthEvent( boolean value )
	{
		this.value = value;
	}

	public boolean getValue()
	{
		return value;
	}
}
