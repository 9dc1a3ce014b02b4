/*
 * Carries an int array; the same reference is stored and returned.
 */
package uk.co.galnelor.kmtpro.events;

public class NumSelectedEvent
{
	private final int[] counts;

	public NumSelectedEvent( int[] counts )
	{
		this.counts = counts;
	}

	public int[] getCounts()
	{
		return counts;
	}
}
