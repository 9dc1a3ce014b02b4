/*
 * Immutable carrier of one int, set at construction and read back.
 */
package uk.co.galnelor.kmtpro.events;

public class OneThousandWordsLimitEvent
{
	private final int value;

	public OneThousandWordsLimitEvent( int value )
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
