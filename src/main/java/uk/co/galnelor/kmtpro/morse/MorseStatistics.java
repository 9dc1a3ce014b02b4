/*
 * Scores typed text against the Morse history held by the service client. analyse builds zeroed
 * counters for every known character, diffs the history text against the typed text, and tallies
 * each character as correct or missed. It then keeps the characters with any tally as results,
 * with their percentages and an overall accuracy. It runs once per instance, and a subclass must
 * set service first.
 */
package uk.co.galnelor.kmtpro.morse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch;
import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch.Diff;
import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch.Operation;
import uk.co.galnelor.kmtpro.service.MorseServiceClient;

public class MorseStatistics
{
	protected MorseServiceClient service;
	private int totalCount;
	private int errorCount;
	private int correctCount;
	private List results = null;
	private Map charStats;
	private float accuracy;

	private void compare( String text )
	{
		correctCount = 0;
		errorCount = 0;
		DiffMatchPatch analyser = new DiffMatchPatch();
		String expectedResult = "";
		for ( MorseChar mc : (List<MorseChar>) service.getMorseHistory() )
			expectedResult += mc.getText();
		// The diff runs from expected to typed text. EQUAL runs count as correct. DELETE runs are
		// sent characters missing from the typed text and count as errors. INSERT runs, which are
		// extra typed characters, are not counted.
		LinkedList<Diff> diff = analyser.diffMain( expectedResult, text );
		for ( Diff delta : diff )
		{
			if ( delta.operation == Operation.EQUAL )
				markCorrect(delta.text);
			else if ( delta.operation == Operation.DELETE )
				markError(delta.text);
		}
		totalCount = correctCount + errorCount;
	}

	private void markCorrect( String block )
	{
		List<MorseChar> matches = MorseParser.parseText(block);
		for (MorseChar mc : matches )
		{
			// Each parsed character's text is expected to be a key that buildStats added.
			MorseCharStats stats=(MorseCharStats)charStats.get(mc.getText());
			stats.incrementCorrect();
			++correctCount;
		}
	}

	private void markError( String block )
	{
		List<MorseChar> errors = MorseParser.parseText(block);
		for (MorseChar mc : errors )
		{
			MorseCharStats stats=(MorseCharStats)charStats.get(mc.getText());
			stats.incrementErrors();
			++errorCount;
		}
	}

	private void buildStats()
	{
		charStats = new LinkedHashMap<String,MorseCharStats>();
		List<MorseChar>chars = MorseTable.allChars();
		// Sorting before inserting into the LinkedHashMap fixes the order in which results are
		// later listed.
		Collections.sort( chars, new MorseCodeComparator() );
		for ( MorseChar mc : chars )
		{
			if ( " ".equals( mc.getText() ) )
				charStats.put( mc.getText(),new MorseCharStats( this,
					"space", 0, 0, 0.0f ) );
			else
				charStats.put( mc.getText(), new MorseCharStats( this,
					mc.getDisplayText( false ), 0, 0, 0.0f ) );
		}
	}

	private void computeResults()
	{
		results = new ArrayList<MorseCharStats>();
		Set<Map.Entry<String,MorseCharStats>>set = charStats.entrySet();
		for ( Map.Entry<String,MorseCharStats> entry : set )
		{
			if ( entry.getValue().getTotal() > 0 )
			{
				// Example: 3 correct and 1 error give 3/4.0 * 100 = 75.0.
				float pct = ( entry.getValue().getCorrect() /
					(float)entry.getValue().getTotal() ) * 100.0f;
				entry.getValue().setPercent( pct );
				results.add( entry.getValue() );
			}
		}
		// If nothing was compared, 0/0.0f yields NaN.
		accuracy = ( correctCount / (float)totalCount ) * 100.0f;
	}

	public List getResults()
	{
		return results;
	}

	public void analyse( String text )
	{
		// Once results exist, later calls are ignored. The three steps must run in this order
		// because compare needs the counters and computeResults needs the counts.
		if ( results == null )
		{
			buildStats();
			compare( text );
			computeResults();
		}
	}

	public int getCorrectCount()
	{
		return correctCount;
	}

	public int getErrorCount()
	{
		return errorCount;
	}

	public float getAccuracy()
	{
		return accuracy;
	}

}
