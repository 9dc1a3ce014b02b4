/*
 * Background task that runs ResultsActivity_'s base calculateResults on the executor's thread
 * instead of the caller's, holding the activity to work on.
 */
package uk.co.galnelor.kmtpro.activities;

import org.androidannotations.api.BackgroundExecutor;

class CalculationTask
    extends BackgroundExecutor.Task
{

    final ResultsActivity_ activity;

    CalculationTask(ResultsActivity_ activity, String id, int delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            ResultsActivity_.callSuperCalculateResults(activity);
        } catch (Throwable exception) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), exception);
        }
    }

}
