/*
 * Runs the base showResults with the captured list. ResultsActivity_ posts it on its main-looper
 * handler so the views update on the UI thread.
 */
package uk.co.galnelor.kmtpro.activities;

import java.util.List;

class ShowResultsRunnable
    implements Runnable
{

    final ResultsActivity_ activity;
    final List results;

    ShowResultsRunnable(ResultsActivity_ activity, List results) {
        this.activity = activity;
        this.results = results;
    }

    @Override
    public void run() {
        ResultsActivity_.callSuperShowResults(activity, results);
    }

}
