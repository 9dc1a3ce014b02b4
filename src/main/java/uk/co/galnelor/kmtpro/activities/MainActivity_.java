/*
 * Subclass of MainActivity that sets its collaborators before the base onCreate: preferences, the
 * application instance, the status notifier, the Morse controller and the playback service client.
 * Setting the main layout fires the notifier. Its onViewChanged looks up the window and navigation
 * fragments by id and then calls afterViews, so afterViews runs after both fragment fields have
 * been looked up. onOptionsItemSelected lets the base class handle an item first and otherwise
 * maps each known menu id to an action; an id it does not know leaves the result false.
 */
package uk.co.galnelor.kmtpro.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.application.KMTApp_;
import uk.co.galnelor.kmtpro.fragments.NavigationBaseFragment;
import uk.co.galnelor.kmtpro.fragments.WindowFragment;
import uk.co.galnelor.kmtpro.morse.AppMorseController;
import uk.co.galnelor.kmtpro.service.MorseServiceClientInstance;
import uk.co.galnelor.kmtpro.widgets.StatusNotifierFactory;

public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after the base onCreate, so only registrations made
        // during initialize and the base onCreate land on this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.main_activity);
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
        // Below API level 5, a non-repeated back press calls onBackPressed, and the key still goes
        // to the base class.
        if ((SdkVersionHelper.getSdkInt()<5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initialize(Bundle savedInstanceState) {
        preferences = new AppPreferences(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // All three are fetched through getInstance accessors: KMTApp_ takes no argument, while
        // the controller and the service client take this activity.
        app = KMTApp_.getInstance();
        toaster = StatusNotifierFactory.getInstance(this);
        morseController = AppMorseController.getInstance(this);
        playbackService = MorseServiceClientInstance.getInstance(this);
    }

    private Fragment findFragment(int id) {
        // Returns null when no fragment with that id is attached; a null passes through the casts
        // in onViewChanged unchanged.
        return getSupportFragmentManager().findFragmentById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        sessionFragment = ((WindowFragment) findFragment(R.id.window_fragment));
        navigationFragment = ((NavigationBaseFragment) findFragment(R.id.navigation_fragment));
        // Called last, so afterViews sees both fragment fields already looked up.
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class handles the item first, and the switch runs only when the base reports
        // false.
        boolean _handled = super.onOptionsItemSelected(item);
        if (!_handled) {
            switch (item.getItemId()) {
                // Each matched case sets _handled to true before its call, so a matched id returns
                // true once that call returns.
                case R.id.menu_about:
                    _handled = true;
                    openAbout();
                    break;
                case R.id.menu_rss_refresh_feed:
                    _handled = true;
                    refreshRssFeed();
                    break;
                case R.id.menu_random_mode:
                    _handled = true;
                    // Mode setters take the item itself, so that they can check it;
                    // the open and refresh actions do not.
                    setRandomMode(item);
                    break;
                // menu_custom_text_mode passes the item to setCustomTextMode, whereas
                // menu_edit_custom_text below calls openCustomText with no argument.
                case R.id.menu_custom_text_mode:
                    _handled = true;
                    setCustomTextMode(item);
                    break;
                case R.id.menu_exit:
                    _handled = true;
                    // exitSession takes no item, like the open, refresh, reset and speak actions.
                    exitSession();
                    break;
                case R.id.menu_help:
                    _handled = true;
                    openHelp();
                    break;
                case R.id.menu_edit_custom_text:
                    _handled = true;
                    openCustomText();
                    break;
                case R.id.menu_one_thousand_words_mode:
                    _handled = true;
                    setThousandWordsMode(item);
                    break;
                case R.id.menu_rss_change_feed:
                    _handled = true;
                    openRssFeeds();
                    break;
                case R.id.menu_rss_by_title:
                    _handled = true;
                    // The by-title and by-description RSS items pass the item, as the mode setters
                    // do.
                    setRssByTitle(item);
                    break;
                case R.id.menu_abbreviations_mode:
                    _handled = true;
                    setAbbreviationsMode(item);
                    break;
                case R.id.menu_one_hundred_words_mode:
                    _handled = true;
                    setHundredWordsMode(item);
                    break;
                case R.id.menu_rss_by_desc:
                    _handled = true;
                    setRssByDescription(item);
                    break;
                case R.id.menu_rss_reset_feed:
                    _handled = true;
                    resetRssFeed();
                    break;
                case R.id.menu_char_setup:
                    _handled = true;
                    openCharSetup();
                    break;
                case R.id.menu_callsign_mode:
                    _handled = true;
                    setCallsignMode(item);
                    break;
                case R.id.menu_settings:
                    _handled = true;
                    openSettings();
                    break;
                case R.id.menu_speak:
                    _handled = true;
                    // speakChar takes no item, so this entry carries no state of its own here.
                    speakChar();
                    break;
                case R.id.menu_rss_mode:
                    _handled = true;
                    setRssMode(item);
                    break;
                case R.id.menu_qso_mode:
                    _handled = true;
                    setQsoMode(item);
                    break;
            }
        }
        // False here means neither the base class nor this switch matched the id.
        return _handled;
    }

}
