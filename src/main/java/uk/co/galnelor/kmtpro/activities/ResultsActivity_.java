/*
 * Concrete results screen built on BaseResultsActivity. initialize reads the colours, then reuses
 * a statistics object kept over a configuration change or creates a new one, and reads userInput
 * and sessionTime from the intent. Setting the layout then fires onViewChanged, which binds the
 * views and starts the calculation. calculateResults is overridden to run the base analysis on a
 * background executor, and showResults is overridden to post the base display step to the main
 * thread. The work path is therefore a background task followed by a main-thread runnable.
 * Retained state is wrapped in a ResultsState so the parent's own retained object travels with the
 * statistics.
 */
package uk.co.galnelor.kmtpro.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.morse.MorseStatisticsHolder;

public final class ResultsActivity_
    extends BaseResultsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Handler on the main looper; showResults posts through it so that the base showResults
     * touches views on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.results_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((SdkVersionHelper.getSdkInt()<5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        hitColor = resources_.getColor(R.color.results_item_green);
        windowColor = resources_.getColor(R.color.window_background);
        missColor = resources_.getColor(R.color.results_item_red);
        // Calls super directly, because this class's own getter returns only the unwrapped parent
        // state.
        ResultsState state = ((ResultsState) super.getLastCustomNonConfigurationInstance());
        if (state!= null) {
            // The kept object was bound to the previous activity instance, so its context is
            // rebound to this one.
            results = state.results;
            ((MorseStatisticsHolder) results).setContext(this);
        }
        // Starts a new analysis when nothing was retained.
        if (results == null) {
            results = MorseStatisticsHolder.create(this);
        }
        // Runs after results is set. Both extras are optional, and a missing one leaves its field
        // as it was.
        readIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        durationView = ((TextView) hasViews.findViewById(R.id.tv_duration));
        accuracyView = ((TextView) hasViews.findViewById(R.id.tv_total_accuracy));
        listView = ((ListView) hasViews.findViewById(R.id.listView));
        hitsView = ((TextView) hasViews.findViewById(R.id.tv_total_hits));
        missesView = ((TextView) hasViews.findViewById(R.id.tv_total_misses));
        parentLayout = ((LinearLayout) hasViews.findViewById(R.id.parent));
        // startCalculation runs every time the layout is set, so even kept results are analysed
        // again.
        startCalculation();
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle!= null) {
            if (bundle.containsKey("userInput")) {
                userInput = bundle.getString("userInput");
            }
            if (bundle.containsKey("sessionTime")) {
                sessionTime = bundle.getString("sessionTime");
            }
        }
    }

    @Override
    public void calculateResults() {
        // Zero delay starts the task without waiting; it then runs the base calculateResults on
        // the executor's thread, not the caller's.
        BackgroundExecutor.execute(new CalculationTask(this, "", 0, ""));
    }

    @Override
    public void showResults(List myData) {
        // Reached from the base calculateResults on the background thread. The posted runnable
        // calls back into the base showResults on the main thread.
        mainHandler.post(new ShowResultsRunnable(this, myData));
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        // The retained object is a ResultsState wrapper; callers of this getter see only the parent's own
        // state, or null.
        ResultsState state = ((ResultsState) super.getLastCustomNonConfigurationInstance());
        return (state == null)?null:state.parentState;
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return createRetainedState();
    }

    public ResultsState createRetainedState() {
        ResultsState state = new ResultsState();
        // Wraps the parent's retained state so both survive together; the getter unwraps it again.
        state.parentState = super.onRetainCustomNonConfigurationInstance();
        // Stores a reference to the same statistics object, so initialize in the next instance
        // gets it back through the wrapper.
        state.results = results;
        return state;
    }

    // Let the background task and the posted runnable reach the base implementations
    static void callSuperCalculateResults(ResultsActivity_ activity) {
        activity.superCalculateResults();
    }

    static void callSuperShowResults(ResultsActivity_ activity, List list) {
        activity.superShowResults(list);
    }

    private void superCalculateResults() {
        // Private bridge to super.calculateResults, so that the static helper, and through it
        // CalculationTask, runs the base version rather than this class's background override.
        super.calculateResults();
    }

    private void superShowResults(List list) {
        // Likewise reaches the base showResults instead of the posting override, so the runnable
        // does not post itself again.
        super.showResults(list);
    }

}
