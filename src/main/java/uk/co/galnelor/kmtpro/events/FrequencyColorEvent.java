package uk.co.galnelor.kmtpro.events;

public class FrequencyColorEvent
{
	private final boolean value;

	public FrequencyColorEvent( boolean value )
	{
		this.value = value;
	}

	public boolean getValue()
	{
		return value;
	}
}
