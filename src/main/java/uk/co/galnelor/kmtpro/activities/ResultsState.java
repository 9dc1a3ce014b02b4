/*
 * Carries the statistics object and the parent's retained state together across a configuration
 * change.
 */
package uk.co.galnelor.kmtpro.activities;

import uk.co.galnelor.kmtpro.morse.MorseStatistics;

class ResultsState {

public MorseStatistics results;
public Object parentState;

}
