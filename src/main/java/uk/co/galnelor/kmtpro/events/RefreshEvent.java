package uk.co.galnelor.kmtpro.events;

public class RefreshEvent
{
	private final boolean value;

	public RefreshEvent( boolean value )
	{
		this.value = value;
	}

	public boolean getValue()
	{
		return value;
	}
}
