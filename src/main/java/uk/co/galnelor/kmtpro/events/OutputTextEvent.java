package uk.co.galnelor.kmtpro.events;

public class OutputTextEvent
{
	private final int value;

	public OutputTextEvent( int value )
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
