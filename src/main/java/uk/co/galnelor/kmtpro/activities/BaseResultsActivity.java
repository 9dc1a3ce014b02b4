/*
 * Base results screen. startCalculation hides the content, shows a progress dialog and runs
 * calculateResults, which analyses the user's input, dismisses the dialog and hands the
 * per-character list to showResults. showResults fills the list through ResultsAdapter and the
 * totals views, then reveals the content. Subclasses must assign results, userInput, sessionTime
 * and every view field before startCalculation, because none of them are set here.
 */
package uk.co.galnelor.kmtpro.activities;

import android.app.ProgressDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.morse.MorseStatistics;

public class BaseResultsActivity
    extends android.support.v7.app.AppCompatActivity
{

    /**
     * Set only in showProgressDialog, which only startCalculation calls, and dismissed in
     * calculateResults; calculateResults therefore relies on startCalculation having run first.
     */
    private ProgressDialog progressDialog;
    protected String sessionTime;
    protected MorseStatistics results;
    protected ListView listView;
    protected TextView durationView;
    protected TextView hitsView;
    protected TextView missesView;
    protected TextView accuracyView;
    /**
     * hitColor and missColor are read by ResultsAdapter to colour each row's accuracy text.
     */
    protected int missColor;
    protected int hitColor;
    protected int windowColor;
    protected LinearLayout parentLayout;
    protected String userInput;

    private void showProgressDialog() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.ic_launcher));
        this.progressDialog.setMessage(getResources().getString(R.string.main_activity_results_calculating));
        this.progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.progressDialog.show();
    }

    protected void calculateResults() {
        results.analyse(userInput);
        this.progressDialog.dismiss();
        showResults(results.getResults());
    }

    protected void showResults(List myData) {
        ResultsAdapter adapter = new ResultsAdapter(this, this, R.layout.results_listview_item, myData);
        listView.setAdapter(adapter);
        durationView.setText(sessionTime);
        hitsView.setText(Integer.toString(results.getCorrectCount()));
        missesView.setText(Integer.toString(results.getErrorCount()));
        // Formats with the default locale; for example, an accuracy of 87.54 shows as 87.5%.
        accuracyView.setText(String.format("%.1f%%", results.getAccuracy()));
        parentLayout.setVisibility(View.VISIBLE);
    }

    protected void startCalculation() {
        // The content stays invisible until showResults sets it back to VISIBLE, so partial totals
        // are never shown.
        parentLayout.setVisibility(View.INVISIBLE);
        // Shows the up arrow; onSupportNavigateUp finishes the activity when it is pressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        showProgressDialog();
        calculateResults();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

}
