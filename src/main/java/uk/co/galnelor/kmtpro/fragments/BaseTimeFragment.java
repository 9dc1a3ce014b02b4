/*
 * Dialog fragment for the session timing controls: a duration seek bar, a delay seek bar and a
 * checked toggle that turns the delay off. Subclasses bind the views, settings, service client and
 * message bar, then call setupView, which loads stored values into the controls, attaches
 * listeners and sets whether the delay bar is enabled. Each change is written to the preferences,
 * posted on the default EventBus and, when the service is not playing, reported through the
 * message bar. The duration and delay fields cache the last stored values so that a drag ending on
 * an unchanged value does nothing.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import de.greenrobot.event.EventBus;
import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.events.DelayChangedEvent;
import uk.co.galnelor.kmtpro.events.DelayToggleEvent;
import uk.co.galnelor.kmtpro.events.DurationChangedEvent;
import uk.co.galnelor.kmtpro.service.MorseServiceClient;
import uk.co.galnelor.kmtpro.widgets.MessageBar;
import uk.co.galnelor.kmtpro.widgets.SeekBarChangeListener;
import uk.co.galnelor.kmtpro.widgets.SuperSeekBar;

public class BaseTimeFragment extends DialogFragment {
    protected AppPreferences settings;
    protected MorseServiceClient service;
    protected LinearLayout parentLayout;
    protected MessageBar toaster;
    protected SuperSeekBar durationSeekBar;
    protected SuperSeekBar delaySeekBar;
    protected CheckedTextView delayToggle;
    protected int padding;
    /**
     * Last value written to the session duration preference; setDuration compares against it to
     * skip the write, the event and the message.
     */
    private int duration;
    private int delay;

    /**
     * Creates a new instance of {@link BaseTimeFragment}.
     *
     * @return new TimeFragment
     */
    public static BaseTimeFragment newInstance() {

        // Returns the concrete TimeFragment subclass, typed as this base class; that subclass
        // binds the views and dependencies this class reads.
        return new TimeFragment();
    }

    /**
     * Loads the application settings and sets up the controls.
     */
    private void loadSettings() {

        // The caches are filled from preferences first, so a later drag that ends on the stored
        // value is seen as unchanged.
        duration = settings.getSessionDuration().get();
        delay = settings.getSessionDelay().get();

        delayToggle.setChecked(settings.getNoDelay().get());

        durationSeekBar.setProgress(duration);
        delaySeekBar.setProgress(delay);
    }

    /**
     * Binds listeners to the controls.
     */
    private void bindListeners() {

        // Only the end of a drag is acted on, so preferences and events are not written for every
        // step; the value is read from the field, not the callback argument.
        durationSeekBar.setOnSuperSeekBarChangeListener(new SeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                setDuration(durationSeekBar.getProgress());
            }
        });
        delaySeekBar.setOnSuperSeekBarChangeListener(new SeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                setDelay(delaySeekBar.getProgress());
            }
        });
    }

    /**
     * Toggles the delay seekbar based on delay mode.
     */
    private void updateDelayEnabled() {

        // Checking the no-delay toggle disables the delay bar but leaves the stored delay value as
        // it is.
        delaySeekBar.setEnabled(!delayToggle.isChecked());
    }

    /**
     * Stores the setting, announces it and tells the user about the new settings.
     *
     * @param value
     *         number to set
     */
    private void setDuration(final int value) {

        // Example: with a stored duration of 10, releasing at 10 does nothing; releasing at 12
        // stores 12, posts DurationChangedEvent(12) and, if nothing is playing, shows the
        // new-settings message.
        if (duration != value) {
            duration = value;
            settings.getSessionDuration().put(duration);
            EventBus.getDefault().post(new DurationChangedEvent(duration));
            if (!service.isPlaying()) {
                toaster.show(R.string.time_fragment_newsettings);
            }
        }
    }

    /**
     * Stores the setting, announces it and tells the user about the new settings.
     *
     * @param value
     *         number to set
     */
    private void setDelay(final int value) {

        // Same guard as setDuration, but here the event is posted before the preference is
        // written.
        if (delay != value) {
            delay = value;
            EventBus.getDefault().post(new DelayChangedEvent(delay));
            settings.getSessionDelay().put(delay);
            if (!service.isPlaying()) {
                toaster.show(R.string.time_fragment_newsettings);
            }
        }
    }

    /**
     * Sets up the view according to whether it is in Dialog or not.
     */
    protected void setupView() {

        // getDialog is non-null only when the fragment is shown as a dialog; then the title bar is
        // removed and padding is added around the layout.
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            parentLayout.setPadding(padding, padding, padding, padding);
        }

        // Settings are loaded before listeners are bound, and the delay bar's enabled state is
        // worked out only after the toggle has been set from preferences.
        loadSettings();
        bindListeners();
        updateDelayEnabled();
    }

    /**
     * Toggles the infinite delay setting.
     */
    protected void toggleDelay() {

        // The toggle is flipped first so the enabled state, the posted DelayToggleEvent and the
        // stored no-delay flag all use the new checked value.
        delayToggle.toggle();
        updateDelayEnabled();
        EventBus.getDefault().post(new DelayToggleEvent(delayToggle.isChecked()));
        settings.getNoDelay().put(delayToggle.isChecked());
        if (!service.isPlaying()) {
            toaster.show(R.string.time_fragment_newsettings);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates with the activity's inflater service rather than the one passed in; container
        // only supplies layout parameters because attachToRoot is false.
        LayoutInflater inflate = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflate.inflate(R.layout.time_fragment, container, false);
    }
}
