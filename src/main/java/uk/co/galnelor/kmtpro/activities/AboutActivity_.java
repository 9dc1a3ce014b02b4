/*
 * Subclass of AboutActivity that wires its views. Before the base onCreate, it registers itself
 * for view-change events and loads the titles and uris string arrays from resources; after that it
 * sets the about layout. Each setContentView overload fires the notifier, which calls
 * onViewChanged. onViewChanged binds the view pager, attaches click listeners to the views with
 * ids website, facebook and twitter, and then runs setupAboutPager. The static notifier is swapped
 * around the base onCreate so that registration lands on this activity's own notifier.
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

public final class AboutActivity_
    extends AboutActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the static current one and returns the old one, so
        // the registerOnViewChangedListener call inside loadArrays attaches to this notifier. The
        // old notifier is put back once the base onCreate has finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        loadArrays(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which runs onViewChanged and so needs titles
        // and uris already loaded.
        setContentView(R.layout.about_activity);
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
        // Only below API level 5, a first (non-repeated) back key press is routed to
        // onBackPressed. The event still goes on to the base handler in every case.
        if ((SdkVersionHelper.getSdkInt()<5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadArrays(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        titles = resources_.getStringArray(R.array.about_fragment_adapter_titles);
        uris = resources_.getStringArray(R.array.about_fragment_adapter_uris);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pager = ((ViewPager) hasViews.findViewById(R.id.view_pager));
        View view_website = hasViews.findViewById(R.id.website);
        // Each view is null-checked, so a layout that lacks one of these ids simply leaves that
        // listener out.
        if (view_website!= null) {
            view_website.setOnClickListener(new AboutWebsiteListener(this));
        }
        View view_facebook = hasViews.findViewById(R.id.facebook);
        if (view_facebook!= null) {
            view_facebook.setOnClickListener(new AboutFacebookListener(this));
        }
        View view_twitter = hasViews.findViewById(R.id.twitter);
        if (view_twitter!= null) {
            view_twitter.setOnClickListener(new AboutTwitterListener(this));
        }
        setupAboutPager();
    }

}
