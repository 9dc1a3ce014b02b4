/*
 * Edits tone, volume and noise through three seek bars, optionally inside a dialog. Each setter
 * acts only when its value differs from the cached one: tone and noise are announced on the
 * default event bus, volume goes straight to the sound service, and all three are saved to
 * preferences. initView needs settings, the bars, container and padding set; it wires the
 * listeners and then loads saved values into the cache and bars.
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
import uk.co.galnelor.kmtpro.events.NoiseChangedEvent;
import uk.co.galnelor.kmtpro.events.ToneChangedEvent;
import uk.co.galnelor.kmtpro.service.MorseServiceClient;
import uk.co.galnelor.kmtpro.widgets.SuperSeekBar;

public class SoundSettingsFragment extends DialogFragment {

    protected AppPreferences settings;
    protected SuperSeekBar toneSeekBar;
    protected SuperSeekBar volumeSeekBar;
    protected SuperSeekBar noiseSeekBar;
    protected LinearLayout container;
    protected int padding;
    private int tone;
    private int volume;
    private int noise;

    /**
     * Package-private and not assigned in this class; setVolume dereferences it on every change,
     * so it must be set before the volume bar reports one.
     */
    MorseServiceClient soundService;

    void setTone(int newTone) {
        if (tone != newTone) {
            tone = newTone;
            EventBus.getDefault().post(new ToneChangedEvent(tone));
            settings.getToneHz().put(tone);
        }
    }

    void setVolume(int newVolume) {
        if (volume != newVolume) {
            volume = newVolume;
            soundService.setVolume(volume);
            settings.getVolume().put(volume);
        }
    }

    void setNoise(int newNoise) {
        if (noise != newNoise) {
            noise = newNoise;
            EventBus.getDefault().post(new NoiseChangedEvent(noise));
            settings.getNoise().put(noise);
        }
    }

    public static SoundSettingsFragment newInstance() {
        return new SoundFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return mInflater.inflate(R.layout.sound_fragment, container, false);
    }

    private void loadValues() {
        // Each cached field is filled before its bar's setProgress, so a setter called back with
        // the loaded value sees no change and neither posts nor saves.
        tone = settings.getToneHz().get();
        toneSeekBar.setProgress(tone);
        volume = settings.getVolume().get();
        volumeSeekBar.setProgress(volume);
        noise = settings.getNoise().get();
        noiseSeekBar.setProgress(noise);
        noiseSeekBar.setCurrentValue(noise);
    }

    private void initListeners() {
        toneSeekBar.setOnSuperSeekBarChangeListener(new ToneSeekBarListener(this));
        volumeSeekBar.setOnSuperSeekBarChangeListener(new VolumeSeekBarListener(this));
        noiseSeekBar.setOnSuperSeekBarChangeListener(new NoiseSeekBarListener(this));
    }

    protected void initView() {

        // getDialog is null when the fragment is embedded in a layout, so the title removal and
        // padding apply only when it is shown as a dialog.
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            container.setPadding(padding, padding, padding, padding);
        }

        initListeners();

        loadValues();

    }

}
