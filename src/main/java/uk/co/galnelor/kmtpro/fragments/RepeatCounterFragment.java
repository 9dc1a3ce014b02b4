package uk.co.galnelor.kmtpro.fragments;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import java.util.Locale;

import de.greenrobot.event.EventBus;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.events.CharSetupSavedEvent;
import uk.co.galnelor.kmtpro.events.ModeChangedEvent;
import uk.co.galnelor.kmtpro.events.SettingsChangedEvent;
import uk.co.galnelor.kmtpro.morse.MorseModeController;
import uk.co.galnelor.kmtpro.morse.MorseTable;
import uk.co.galnelor.kmtpro.service.MorseServiceClient;
import uk.co.galnelor.kmtpro.widgets.RepeatTypefaceButton;

/**
 * Fragment that displays a repeat count selector.
 *
 */
public class RepeatCounterFragment extends Fragment {

    /**
     * Counter runs from 1 to the number of sendable characters. The minus button is disabled at 1,
     * and the plus button at the max.
     */
    protected AppPreferences appSettings;
    protected MorseServiceClient keyerService;
    protected MorseModeController morseController;

    int currentCount;
    int maxCount;

    protected RepeatTypefaceButton minusButton;
    protected RepeatTypefaceButton plusButton;
    protected TextView counterText;

    /**
     * Update the text of the counter text view to show the current and max counts.
     */
    final void updateCounterText() {
        String currentStr = String.format(Locale.ENGLISH, "%02d", currentCount);
        String maxStr = String.format(Locale.ENGLISH, "%02d", maxCount);
        counterText.setText(currentStr + "/" + maxStr);
    }

    /**
     * Refresh the maximum count from the character set.
     */
    private void refreshMax() {
        // The current count is lowered when the sendable set shrinks below it, e.g. 12 with max 8
        // becomes 8.
        maxCount = MorseTable.countSendable();
        if (maxCount < currentCount) {
            currentCount = maxCount;
        }

        updateCounterText();
    }

    /**
     * Post an event to the event bus to notify that the count has changed.
     */
    private void postCountEvent() {
        EventBus.getDefault().post(new SettingsChangedEvent(currentCount));
    }

    /**
     * Enable or disable all buttons.
     * @param enabled false if buttons should be disabled, otherwise true
     */
    private void setButtonsEnabled(boolean enabled) {
        plusButton.setEnabled(enabled);
        minusButton.setEnabled(enabled);
        counterText.setEnabled(enabled);
    }

    /**
     * Create listener objects for the increment/decrement buttons.
     */
    private void attachRepeatListeners() {
        plusButton.setOnRepeatTypefaceButtonChangeListener(new IncrementListener(this));
        minusButton.setOnRepeatTypefaceButtonChangeListener(new DecrementListener(this));
    }

    /**
     * Notify that a repeat series has stopped and save the counter state.
     */
    final void onRepeatStopped() {
        // The event is posted once per repeat series, not once per step.
        postCountEvent();
        // Each limit is checked on its own, so when the max is 1 both buttons are disabled.
        if (currentCount == 1) {
            minusButton.setEnabled(false);
        }
        if (currentCount == maxCount) {
            plusButton.setEnabled(false);
        }

        // Save counter setting
        appSettings.getNumChars().put(currentCount);
    }

    /**
     * Load counter state and max from app settings.
     */
    protected void restoreCounter() {
        // refreshMax must run before the button states are computed, since it can lower
        // currentCount.
        currentCount = appSettings.getNumChars().get();
        refreshMax();
        attachRepeatListeners();

        if (!morseController.isRecordSourceSelected()) {
            setButtonsEnabled(false);
        } else {
            // Disable buttons when needed
            plusButton.setEnabled(currentCount != maxCount);
            minusButton.setEnabled(currentCount != 1);
        }
    }

    /*** FRAGMENT LIFECYCLE ***/

    @Override
    public void onResume() {
        super.onResume();
        // Registers on resume and unregisters on pause, so events are only received while resumed.
        EventBus.getDefault().register(this);
        restoreCounter();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /*** EVENT BUS CALLBACKS ***/

    public void onEvent(CharSetupSavedEvent event) {
        refreshMax();
    }

    public void onEvent(ModeChangedEvent event) {
        // Every button is enabled when the record source is selected, even at the 1 or max limits.
        setButtonsEnabled(morseController.isRecordSourceSelected());
    }
}
