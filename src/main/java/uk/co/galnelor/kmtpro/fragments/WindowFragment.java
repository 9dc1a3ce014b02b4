/*
 * Fragment for the session window: status and mode text, indicator icons for session options,
 * tone, speed and sent-count labels, and a view switcher that swaps between the output text and an
 * input field. Subclasses bind the view fields and dependencies. On resume it registers with the
 * default EventBus and applies all stored settings; on pause it unregisters, so events update it
 * only while it is resumed. Each event handler redraws one part, reading current values from the
 * preferences, the service client or the mode controller. toggleInput, clearInput and getInputText
 * are public and drive the text input mode.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import de.greenrobot.event.EventBus;
import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.events.WarmUpEvent;
import uk.co.galnelor.kmtpro.events.NoiseChangedEvent;
import uk.co.galnelor.kmtpro.events.SpeedChangedEvent;
import uk.co.galnelor.kmtpro.events.RecentCharsEvent;
import uk.co.galnelor.kmtpro.events.InputColorEvent;
import uk.co.galnelor.kmtpro.events.LockGroupEvent;
import uk.co.galnelor.kmtpro.events.MaxGroupSizeEvent;
import uk.co.galnelor.kmtpro.events.ModeChangedEvent;
import uk.co.galnelor.kmtpro.events.FeedUpdatingEvent;
import uk.co.galnelor.kmtpro.events.FeedReadyEvent;
import uk.co.galnelor.kmtpro.events.FeedFailedEvent;
import uk.co.galnelor.kmtpro.events.OutputClearEvent;
import uk.co.galnelor.kmtpro.events.OutputColorEvent;
import uk.co.galnelor.kmtpro.events.ToneChangedEvent;
import uk.co.galnelor.kmtpro.events.PhaseChangedEvent;
import uk.co.galnelor.kmtpro.events.PlaybackFinishedEvent;
import uk.co.galnelor.kmtpro.events.ServiceConnectedEvent;
import uk.co.galnelor.kmtpro.events.PlaybackToggledEvent;
import uk.co.galnelor.kmtpro.events.RepeatCharEvent;
import uk.co.galnelor.kmtpro.events.SettingsChangedEvent;
import uk.co.galnelor.kmtpro.events.SettingsRefreshEvent;
import uk.co.galnelor.kmtpro.events.TextSizeChangedEvent;
import uk.co.galnelor.kmtpro.events.ClearScreenEvent;
import uk.co.galnelor.kmtpro.morse.MorseModeController;
import uk.co.galnelor.kmtpro.service.MorseServiceClient;
import uk.co.galnelor.kmtpro.widgets.TypefaceTextView;

public class WindowFragment extends Fragment {
    protected TypefaceTextView statusText;
    protected TextView modeLabel;
    protected TextView modeStatusText;
    protected ViewSwitcher switcher;
    protected TypefaceTextView warmUpText;
    protected TypefaceTextView recentCharsText;
    protected TypefaceTextView repeatCharText;
    protected TypefaceTextView lockText;
    protected TypefaceTextView clearScreenText;
    protected TypefaceTextView noiseText;
    protected TextView toneLabel;
    protected TextView wpmLabel;
    protected TextView sentLabel;
    protected TextView outputText;
    protected EditText inputText;
    protected ScrollView outputScroll;
    /**
     * Text colours that setIndicatorColor uses for lit and unlit indicators.
     */
    protected int activeColor;
    protected int inactiveColor;
    protected AppPreferences settings;
    protected MorseServiceClient sessionService;
    protected InputMethodManager inputMethodManager;
    /**
     * Supplies the mode title and status text that refreshMorse shows.
     */
    protected MorseModeController morseController;


    /**
     * Applies the user settings to the view.
     */
    private void applySettings() {

        // Each indicator follows its boolean setting; noise counts as on for any level above zero,
        // so a level of 0 leaves it unlit.
        setIndicatorColor(repeatCharText, settings.getRepeatChar().get());
        setIndicatorColor(recentCharsText, settings.getRecentChars().get());
        setIndicatorColor(lockText, settings.getLockGroup().get());
        setIndicatorColor(warmUpText, settings.getWarmUp().get());
        setIndicatorColor(noiseText, settings.getNoise().get() > 0);
        updateClearScreen();
        setToneLabel(settings.getToneHz().get());
        setWpmLabel(settings.getCharSpeed().get());
        setOutputColor(settings.getOutputTextColour().get());
        setInputColor(settings.getInputTextColour().get());
        setTextSize(settings.getTextSize().get());
        // The output is always drawn in the monospace typeface, whatever size and colour were set
        // above.
        outputText.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
    }

    /**
     * Updates the clear screen indicator.
     */
    private void updateClearScreen() {

        // The clear-screen indicator is lit only when warm-up is on and the clear-screen setting
        // is set; otherwise it is always inactive.
        if (settings.getWarmUp().get()) {
            setIndicatorColor(clearScreenText, settings.getClearScreen().get());
        } else {
            setIndicatorColor(clearScreenText, false);
        }
    }

    /**
     * Updates the output text and the sent count.
     */
    private void refreshCounts() {

        // Example: if getOutputText returns "abc" and the history holds 3 entries, the output
        // shows abc and the sent label shows 3.
        String detected = sessionService.getOutputText();
        int sent = sessionService.getMorseHistory().size();
        // An empty output resets the sent count to zero even if characters were sent.
        if (!"".equals(detected)) {
            showOutput(detected);
            setSentLabel(sent);
        } else {
            showOutput("");
            setSentLabel(0);
        }
    }

    /**
     * Updates the morse interpreter state.
     */
    private void refreshMorse() {

        modeLabel.setText(morseController.getTitle());
        modeStatusText.setText(morseController.getStatus());
    }

    /**
     * Updates the current status message to given controller state.
     */
    private void showSessionState(String state) {

        // Only the four phase names below change the icon; any other name leaves the previous icon
        // in place, and a null name throws from the string switch.
        switch (state) {
            case "idle":
                statusText.setText(R.string.icon_session_idle);
                break;

            case "delay":
                statusText.setText(R.string.icon_session_delay);
                break;

            case "warmup":
                statusText.setText(R.string.icon_session_warmup);
                break;

            case "session":
                statusText.setText(R.string.icon_session_main);
                break;
        }
    }

    /**
     * Sets the colour of given indicator.
     */
    private void setIndicatorColor(TypefaceTextView indicator, boolean active) {

        // A missing indicator view is skipped, so layouts without that indicator still work.
        if (indicator != null) {
            if (active) {
                indicator.setTextColor(activeColor);
            } else {
                indicator.setTextColor(inactiveColor);
            }
        }
    }

    /**
     * Shows the given tone frequency.
     */
    private void setToneLabel(int hz) {

        if (toneLabel != null) {
            toneLabel.setText(String.valueOf(hz));
        }
    }

    /**
     * Shows the given message in the output view and scrolls to its end.
     *
     * @param message text to show
     */
    private void showOutput(String message) {

        // setTextKeepState replaces the text while keeping the view's selection state, and
        // scrolling to the text's bottom keeps the latest output in view.
        if (outputText != null) {
            outputText.setTextKeepState(message);
            outputScroll.smoothScrollTo(0, outputText.getBottom());
        }
    }

    /**
     * Shows the given speed.
     */
    private void setWpmLabel(int wpm) {

        if (wpmLabel != null) {
            wpmLabel.setText(String.valueOf(wpm));
        }
    }

    /**
     * Shows the given number of characters sent.
     */
    private void setSentLabel(int count) {

        if (sentLabel != null) {
            sentLabel.setText(String.valueOf(count));
        }
    }

    /**
     * Sets the colour of the output text to given colour.
     */
    private void setOutputColor(int value) {

        // Unlike the label setters, this has no null check and needs outputText bound.
        outputText.setTextColor(value);
    }

    /**
     * Sets the colour of the input text to given colour.
     */
    private void setInputColor(int value) {

        // Like setOutputColor, this needs inputText bound.
        inputText.setTextColor(value);
    }

    /**
     * Sets the size of the input and output to given size.
     */
    private void setTextSize(int value) {

        // Sizes are in scaled pixels, so the user's system font scale is applied on top of the
        // given value.
        outputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, value);
        inputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, value);
    }

    /**
     * Clears the text input field.
     */
    public void clearInput() {

        inputText.setText("");
    }

    /**
     * Toggles the input mode.
     */
    public void toggleInput() {

        // showNext flips between the switcher's two children; isShown then tells which one is now
        // visible, so the same call both enters and leaves input mode.
        switcher.showNext();
        if (inputText.isShown()) {
            inputText.setFocusableInTouchMode(true);
            inputText.requestFocus();
            // The keyboard is shown or hidden only when the show-keyboard preference is on;
            // otherwise only focus changes.
            if (settings.getShowKeyboard().get()) {
                inputMethodManager.showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            if (settings.getShowKeyboard().get()) {
                inputMethodManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
            }
        }
    }

    /**
     * Returns the current text field content.
     *
     * @return the input in lower case
     */
    public String getInputText() {

        // Lower-cases with the default locale, so callers get the typed text in one case.
        return inputText.getText().toString().toLowerCase();
    }

    /**
     * Registers event bus.
     */
    @Override
    public void onResume() {

        super.onResume();
        EventBus.getDefault().register(this);
        // Settings are reapplied on every resume because events posted while paused were not
        // received.
        applySettings();
    }

    /**
     * Un-registers event bus.
     */
    @Override
    public void onPause() {

        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    //region Events

    public void onEvent(SettingsChangedEvent event) {

        // Re-reads the title and status from morseController without using the event's contents;
        // several handlers below do the same for their events.
        refreshMorse();
    }

    public void onEvent(LockGroupEvent event) {

        // Updates both the lock indicator and the controller-driven mode text.
        setIndicatorColor(lockText, event.getValue());
        refreshMorse();
    }

    public void onEvent(MaxGroupSizeEvent event) {

        refreshMorse();
    }

    public void onEvent(OutputColorEvent event) {

        setOutputColor(event.getValue());
    }

    public void onEvent(RecentCharsEvent event) {

        setIndicatorColor(recentCharsText, event.getValue());
    }

    public void onEvent(RepeatCharEvent event) {

        setIndicatorColor(repeatCharText, event.getValue());
    }

    public void onEvent(TextSizeChangedEvent event) {

        setTextSize(event.getValue());
    }

    public void onEvent(WarmUpEvent event) {

        // The clear-screen indicator also depends on warm-up, so it is refreshed too.
        setIndicatorColor(warmUpText, event.getValue());
        updateClearScreen();
    }

    public void onEvent(NoiseChangedEvent event) {

        // Same threshold as applySettings: any noise level above 0 lights the indicator.
        setIndicatorColor(noiseText, event.getValue() > 0);
    }

    public void onEvent(ToneChangedEvent event) {

        setToneLabel(event.getValue());
    }

    public void onEvent(SpeedChangedEvent event) {

        // Speed is read with getSpeed, not getValue as for the other events.
        setWpmLabel(event.getSpeed());
    }

    public void onEvent(SettingsRefreshEvent event) {

        refreshMorse();
    }

    public void onEvent(ModeChangedEvent event) {

        refreshMorse();
    }

    public void onEvent(ServiceConnectedEvent event) {

        // Pulls the output, sent count, mode text and current phase from the service in one pass.
        refreshCounts();
        refreshMorse();
        showSessionState(sessionService.getPhaseName());
    }

    public void onEvent(PlaybackFinishedEvent event) {

        // The phase is read from the service, not from the event.
        showSessionState(sessionService.getPhaseName());
    }

    public void onEvent(FeedFailedEvent event) {

        refreshMorse();
    }

    public void onEvent(FeedReadyEvent event) {

        refreshMorse();
    }

    public void onEvent(FeedUpdatingEvent event) {

        refreshMorse();
    }

    public void onEvent(ClearScreenEvent event) {

        // Recomputes from stored preferences, so the event's contents are not used and warm-up
        // still gates the indicator.
        updateClearScreen();
    }

    public void onEvent(InputColorEvent event) {

        setInputColor(event.getValue());
    }

    /**
     * EventBus delivers onEventMainThread handlers on the main thread, so these may touch views
     * even when the event is posted from another thread.
     */
    public void onEventMainThread(PlaybackToggledEvent event) {

        showSessionState(sessionService.getPhaseName());
    }

    public void onEventMainThread(PhaseChangedEvent event) {

        // The event's phase is shown first, then replaced by the service's phase name; if the
        // service's name is not one of the four known cases, the event's icon stays.
        showSessionState(event.getValue());
        showSessionState(sessionService.getPhaseName());
    }

    public void onEventMainThread(OutputClearEvent event) {

        // Re-reads the output and count from the service rather than clearing the views directly.
        refreshCounts();
    }
    //endregion
}
