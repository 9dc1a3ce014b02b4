/*
 * Subclass of CharSetupActivity that prepares its state before the base onCreate: preferences, the
 * category titles array, the status notifier and any saved button state. Setting the charsetup
 * layout fires the notifier, whose onViewChanged binds the view pager and calls
 * setupCategoryPager. onSaveInstanceState and restoreState must use the same two bundle keys,
 * homeButtons and categoryButtons, so that the home selection flags and the character list survive
 * re-creation.
 */
package uk.co.galnelor.kmtpro.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.widgets.StatusNotifierFactory;

public final class CharSetupActivity_
    extends CharSetupActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in initialize happens while this notifier is current, which ties
        // onViewChanged to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.charsetup_activity);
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
        // Below API level 5, a non-repeated back press calls onBackPressed, and the key still
        // reaches the base class afterwards.
        if ((SdkVersionHelper.getSdkInt()<5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initialize(Bundle savedInstanceState) {
        settings = new AppPreferences(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.categoryTitles = this.getResources().getStringArray(R.array.category_fragment_adapter_titles);
        this.messages = StatusNotifierFactory.getInstance(this);
        // Runs before the base onCreate, so restored values are in place before the layout is set
        // and setupCategoryPager runs.
        restoreState(savedInstanceState);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pager = ((ViewPager) hasViews.findViewById(R.id.view_pager));
        setupCategoryPager();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in restoreState; renaming one side loses the saved
        // state.
        outState.putBooleanArray("homeButtons", homeSelected);
        outState.putParcelableArrayList("categoryButtons", this.morseChars);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // With a saved bundle, a missing key yields null and overwrites the field. With no
            // bundle (first launch), both fields keep their initial values.
            homeSelected = savedInstanceState.getBooleanArray("homeButtons");
            morseChars = savedInstanceState.getParcelableArrayList("categoryButtons");
        }
    }

}
