package uk.co.galnelor.kmtpro.events;

public class CountdownEvent
{
	private final int value;

	public CountdownEvent( int value )
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
