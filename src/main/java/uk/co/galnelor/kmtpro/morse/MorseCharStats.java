/*
 * Per-character tally for one Morse character: MorseStatistics increments the correct and error
 * counts during a comparison, then stores the percent it derives from them.
 */
package uk.co.galnelor.kmtpro.morse;

public class MorseCharStats
{
	private String label;
	private int errors;
	private int correct;
	private float percent;
	final MorseStatistics owner;

	public MorseCharStats( MorseStatistics owner, String label,
		int count, int errors, float percent )
	{
		this.owner = owner;
		this.label = label;
		correct = count;
		this.errors = errors;
		this.percent = percent;
	}

	public String getLabel()
	{
		return label;
	}

	public void setPercent( float pct )
	{
		percent = pct;
	}

	public int getCorrect()
	{
		return correct;
	}

	public void incrementCorrect()
	{
		++correct;
	}

	public int getErrors()
	{
		return errors;
	}

	public void incrementErrors()
	{
		++errors;
	}

	public float getPercent()
	{
		return percent;
	}

	public int getTotal()
	{
		// Characters whose total is zero are left out of the MorseStatistics results.
		return correct + errors;
	}

}
