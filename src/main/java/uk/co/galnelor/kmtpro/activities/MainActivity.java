/*
 * Main training screen. It starts the player service client in onCreate and unbinds it in
 * onDestroy, and it listens on the event bus only while resumed. Menu choices become calls on the
 * preferences, the morse controller and the service client. The mode choice is stored as a string
 * and turned back into a menu item id each time the menu is prepared. The speak item follows the
 * last CharSpeakReadyEvent, and other items start the help, about, custom text, character setup,
 * settings and results screens.
 */
package uk.co.galnelor.kmtpro.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import de.greenrobot.event.EventBus;
import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.application.KMTApp_;
import uk.co.galnelor.kmtpro.events.CharSpeakReadyEvent;
import uk.co.galnelor.kmtpro.fragments.NavigationBaseFragment;
import uk.co.galnelor.kmtpro.fragments.RssFragment;
import uk.co.galnelor.kmtpro.fragments.WindowFragment;
import uk.co.galnelor.kmtpro.morse.AppMorseController;
import uk.co.galnelor.kmtpro.service.MorseServiceClient;
import uk.co.galnelor.kmtpro.ui.WindowUtils;
import uk.co.galnelor.kmtpro.widgets.MessageBar;

/**
 * The main screen: keeps the player service bound while it exists and carries out the menu. The
 * stored mode is the entry name of its menu item id.
 */
public class MainActivity
    extends AppCompatActivity
{

    AppPreferences preferences;
    KMTApp_ app;
    MessageBar toaster;
    AppMorseController morseController;
    MorseServiceClient playbackService;
    WindowFragment sessionFragment;
    NavigationBaseFragment navigationFragment;
    /**
     * Last flag from CharSpeakReadyEvent; it stays false until one arrives, which keeps the speak
     * item disabled.
     */
    private boolean charSpeakReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started once per creation of this screen, and unbound only in onDestroy or exitSession.
        playbackService.start();
    }

    @Override
    protected void onDestroy() {
        // Unbound here, not in onStop, since the results screen still reads the history through
        // the same client.
        playbackService.unbind();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so events posted while the screen is in
        // the background do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CharSpeakReadyEvent event) {
        charSpeakReady = event.getValue();
        // Invalidating makes onPrepareOptionsMenu run again and read the new flag.
        supportInvalidateOptionsMenu();
    }

    void afterViews() {
        navigationFragment.refreshMode();
        // Offers help on the first start only.
        if (!preferences.getHelpDialogShown().get()) {
            new AlertDialog.Builder(this).setMessage(R.string.main_dialog_help_prompt)
                .setPositiveButton(R.string.menu_help, new HelpDialogClickListener(this))
                .setNegativeButton(android.R.string.cancel, null).show();
            // Stored right after showing, so cancelling or leaving the dialog still counts as
            // shown.
            preferences.getHelpDialogShown().put(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // getIdentifier maps the stored name back to an id: "menu_qso_mode" finds
        // R.id.menu_qso_mode, so the stored string must name an item in this menu.
        int modeId = getResources().getIdentifier(preferences.getMorseMode().get(), "id", getPackageName());
        menu.findItem(modeId).setChecked(true);
        // Exactly one of the two feed items is checked, following the stored flag.
        menu.findItem(preferences.getRssFeedByTitle().get() ? R.id.menu_rss_by_title : R.id.menu_rss_by_desc).setChecked(true);
        menu.findItem(R.id.menu_speak).setEnabled(charSpeakReady);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The mode string must be the entry name of the item's own id, so that onPrepareOptionsMenu
     * checks the same item after a restart.
     */
    private void storeMode(MenuItem item, String mode) {
        preferences.getMorseMode().put(mode);
        item.setChecked(true);
    }

    void setRandomMode(MenuItem item) {
        storeMode(item, "menu_random_mode");
        morseController.selectRecordSource();
    }

    void setHundredWordsMode(MenuItem item) {
        storeMode(item, "menu_one_hundred_words_mode");
        morseController.selectHundredWords();
    }

    void setThousandWordsMode(MenuItem item) {
        storeMode(item, "menu_one_thousand_words_mode");
        morseController.selectThousandWords();
    }

    void setQsoMode(MenuItem item) {
        storeMode(item, "menu_qso_mode");
        morseController.selectQsos();
    }

    void setCallsignMode(MenuItem item) {
        storeMode(item, "menu_callsign_mode");
        morseController.selectCallsigns();
    }

    void setAbbreviationsMode(MenuItem item) {
        storeMode(item, "menu_abbreviations_mode");
        morseController.selectAbbreviations();
    }

    void setRssMode(MenuItem item) {
        storeMode(item, "menu_rss_mode");
        morseController.selectRss();
    }

    void setCustomTextMode(MenuItem item) {
        storeMode(item, "menu_custom_text_mode");
        morseController.selectTextSource();
    }

    void setRssByTitle(MenuItem item) {
        setRssBy(item, true);
    }

    void setRssByDescription(MenuItem item) {
        setRssBy(item, false);
    }

    private void setRssBy(MenuItem item, boolean byTitle) {
        // The choice is stored even when the controller cannot take it now.
        preferences.getRssFeedByTitle().put(byTitle);
        // Reloading a feed without stories would never end, so it waits for stories; the stored
        // choice applies from the next start.
        if (morseController.isRssReady()) {
            morseController.setRssTitlesOnly(byTitle);
        }
        item.setChecked(true);
    }

    void openRssFeeds() {
        WindowUtils.showDialog(this, new RssFragment());
    }

    void refreshRssFeed() {
        morseController.reloadRss();
    }

    void resetRssFeed() {
        morseController.resetRss();
    }

    void speakChar() {
        // Speaks only while no session plays, since both share the one audio player.
        if (playbackService.isIdle() && !playbackService.startCharSpeak()) {
            toaster.show(R.string.charspeak_playing);
        }
    }

    void exitSession() {
        // Playback is stopped and the client unbound before the service is stopped and the screen
        // closed.
        playbackService.stopPlayback();
        playbackService.unbind();
        playbackService.stop();
        finish();
    }

    void openHelp() {
        startActivity(new Intent(this, HelpActivity_.class));
    }

    void openAbout() {
        startActivity(new Intent(this, AboutActivity_.class));
    }

    void openCustomText() {
        startActivity(new Intent(this, EditCustomTextActivity_.class));
    }

    void openCharSetup() {
        startActivity(new Intent(this, CharSetupActivity_.class));
    }

    void openSettings() {
        startActivity(new Intent(this, SettingsActivity_.class));
    }

    public void showResults() {
        Intent intent = new Intent(this, ResultsActivity_.class);
        // Passes the typed input and the elapsed time as extras keyed "userInput" and
        // "sessionTime"; these keys must match what the results screen reads.
        intent.putExtra("userInput", sessionFragment.getInputText());
        intent.putExtra("sessionTime", playbackService.getElapsedTime());
        startActivity(intent);
    }

}
