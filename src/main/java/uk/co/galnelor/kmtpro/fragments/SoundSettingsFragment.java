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
import uk.co.galnelor.kmtpro.events.CountdownEvent;
import uk.co.galnelor.kmtpro.events.OutputTextEvent;
import uk.co.galnelor.kmtpro.service.MorseServiceClient;
import uk.co.galnelor.kmtpro.widgets.SuperSeekBar;

/**
 * Dialog with three seek bars, each persisting its value and pushing it out when it changes.
 */
public class SoundSettingsFragment extends DialogFragment {

    protected AppPreferences settings;
    protected SuperSeekBar volumeSeekBar;
    protected SuperSeekBar pitchSeekBar;
    protected SuperSeekBar speedSeekBar;
    protected LinearLayout container;
    protected int padding;
    /**
     * These hold the last applied values, so an unchanged seek-bar position does not re-post or
     * re-save.
     */
    private int volume;
    private int pitch;
    private int speed;

    MorseServiceClient soundService;

    void setVolume(int vol) {
        // Equal values return early, which avoids duplicate events and writes.
        if (volume != vol) {
            volume = vol;
            EventBus.getDefault().post(new OutputTextEvent(volume));
            settings.getToneHz().put(volume);
        }
    }

    void setPitch(int newPitch) {
        // Skipped when unchanged, to avoid redundant calls to the service.
        if (pitch != newPitch) {
            pitch = newPitch;
            soundService.setWpm(pitch);
            settings.getVolume().put(pitch);
        }
    }

    void setSpeed(int spd) {
        // The same change guard as the other two setters.
        if (speed != spd) {
            speed = spd;
            EventBus.getDefault().post(new CountdownEvent(speed));
            settings.getNoise().put(speed);
        }
    }

    /**
     * Returns the SoundFragment subclass, which is typed here as this base class.
     */
    public static SoundSettingsFragment newInstance() {
        return new SoundFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the activity's inflater service rather than the inflater passed in.
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return mInflater.inflate(R.layout.sound_fragment, container, false);
    }

    private void loadValues() {
        // Fields are set before setProgress so any listener callback sees equal values and skips
        // via the change guards.
        volume = settings.getToneHz().get();
        volumeSeekBar.setProgress(volume);
        pitch = settings.getVolume().get();
        pitchSeekBar.setProgress(pitch);
        speed = settings.getNoise().get();
        speedSeekBar.setProgress(speed);
        // The noise bar also receives its displayed value directly.
        speedSeekBar.setCurrentValue(speed);
    }

    private void initListeners() {
        volumeSeekBar.setOnSuperSeekBarChangeListener(new ToneSeekBarListener(SoundSettingsFragment.this));
        pitchSeekBar.setOnSuperSeekBarChangeListener(new VolumeSeekBarListener(SoundSettingsFragment.this));
        speedSeekBar.setOnSuperSeekBarChangeListener(new NoiseSeekBarListener(SoundSettingsFragment.this));
    }

    protected void initView() {

        // getDialog is null when the fragment is embedded rather than shown as a dialog; padding
        // and the no-title feature apply only in a dialog.
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            container.setPadding(padding, padding, padding, padding);
        }

        // Listeners go on before loadValues, and the preloaded fields keep the setters from
        // re-firing.
        initListeners();

        loadValues();

    }

}
