/*
 * Lets the user set character speed, word speed and word spacing with three seek bars, saving each
 * change to preferences and posting it on the event bus. initView loads the saved values into the
 * bars, then attaches listeners that call back here when a touch ends. Word speed is kept no
 * higher than character speed, both by clamping on load and by resetting word speed whenever
 * character speed changes.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;
import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.events.SpeedChangedEvent;
import uk.co.galnelor.kmtpro.events.SpacingChangedEvent;
import uk.co.galnelor.kmtpro.widgets.SuperSeekBar;

public class SpeedSettingsFragment extends DialogFragment {

    protected SuperSeekBar wordSpacingBar;
    protected SuperSeekBar wordSpeedBar;
    protected SuperSeekBar charSpeedBar;
    protected LinearLayout rootLayout;

    protected AppPreferences settings;
    protected int padding;

    /**
     * Last values shown or saved; charSpeed and wordSpeed are posted together in each speed event.
     */
    private int charSpeed;
    private int wordSpeed;
    private int wordSpacing;

    /**
     * Returns the subclass, whose view callbacks fill in the bars and preferences this class
     * relies on.
     */
    public static SpeedSettingsFragment newInstance() {
        return new SpeedSettingsDialogFragment();
    }

    private void restoreSeekBars() {
        // Restore char and word speeds
        charSpeed = settings.getCharSpeed().get();
        wordSpeed = settings.getWordSpeed().get();

        // Don't let word speed exceed char speed
        if (wordSpeed > charSpeed) {
            // For example, a saved char speed of 20 with word speed 25 shows and keeps word speed
            // 20.
            wordSpeed = charSpeed;
        }

        charSpeedBar.setProgress(charSpeed);
        // The word bar's max follows char speed, so the user cannot drag word speed above it.
        wordSpeedBar.setMax(charSpeed);
        wordSpeedBar.setProgress(wordSpeed);

        // Restore word spacing
        wordSpacing = settings.getWordSpacing().get();
        // Both progress and current value are set, since the bar keeps the two apart.
        wordSpacingBar.setProgress(wordSpacing);
        wordSpacingBar.setCurrentValue(wordSpacing);
    }

    private void attachListeners() {
        charSpeedBar.setOnSuperSeekBarChangeListener(new CharSpeedSeekListener(this));
        wordSpeedBar.setOnSuperSeekBarChangeListener(new WordSpeedSeekListener(this));
        wordSpacingBar.setOnSuperSeekBarChangeListener(new WordSpacingSeekListener(this));
    }

    private void postSpeedChanged() {
        EventBus.getDefault().post(new SpeedChangedEvent(charSpeed, wordSpeed));
    }

    void onCharSpeedChanged(int charSpeed) {
        // Word speed follows char speed
        this.wordSpeed = charSpeed;
        this.charSpeed = charSpeed;

        // The max is raised or lowered before progress is set, so the new progress fits within it.
        wordSpeedBar.setMax(wordSpeed);
        wordSpeedBar.setProgress(wordSpeed);
        // Both values are saved and then sent in one event, so listeners never see the old word
        // speed with the new char speed.
        settings.getCharSpeed().put(this.charSpeed);
        settings.getWordSpeed().put(wordSpeed);

        postSpeedChanged();
    }

    void onWordSpeedChanged(int wordSpeed) {
        this.wordSpeed = wordSpeed;

        // Char speed is left as is; the word bar's max already keeps word speed at or below it.
        settings.getWordSpeed().put(wordSpeed);
        postSpeedChanged();
    }

    void onWordSpacingChanged(int wordSpacing) {
        this.wordSpacing = wordSpacing;
        settings.getWordSpacing().put(wordSpacing);
        EventBus.getDefault().post(new SpacingChangedEvent(wordSpacing));
    }

    /**
     * The title is removed and padding applied only when getDialog() is not null. Seek bars are restored
     * before listeners are attached, so restoring does not save or post anything.
     */
    protected void initView() {
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            rootLayout.setPadding(padding, padding, padding, padding);
        }
        restoreSeekBars();
        attachListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the activity's inflater service rather than the one passed in.
        LayoutInflater aInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return aInflater.inflate(R.layout.wpm_fragment, container, false);
    }
}
