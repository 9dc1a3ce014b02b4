/*
 * Subclass of HelpActivity that, before the base onCreate, registers for view-change events and
 * loads the help titles and uris string arrays. Setting the help layout fires the notifier, whose
 * onViewChanged binds the view pager and calls setupHelpPager, so both arrays are loaded before
 * the pager is built.
 */
package uk.co.galnelor.kmtpro.activities;

import android.content.res.Resources;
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

public final class HelpActivity_
    extends HelpActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only around registration and the base onCreate, and it is
        // restored before setContentView.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        loadArrays(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.help_activity);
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
        // Below API level 5, a first back press also calls onBackPressed before the base key
        // handling.
        if ((SdkVersionHelper.getSdkInt()<5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadArrays(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        titles = resources_.getStringArray(R.array.help_fragment_adapter_titles);
        uris = resources_.getStringArray(R.array.help_fragment_adapter_uris);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pager = ((ViewPager) hasViews.findViewById(R.id.view_pager));
        setupHelpPager();
    }

}
