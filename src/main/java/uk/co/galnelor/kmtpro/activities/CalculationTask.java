package uk.co.galnelor.kmtpro.activities;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that runs the base analysis for the given activity.
 */
class CalculationTask
    extends BackgroundExecutor.Task
{

    final ResultsActivity_ activity;

    CalculationTask(ResultsActivity_ activity, String taskName, int priority, String methodName) {
        super(taskName, priority, methodName);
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
