package uk.co.galnelor.kmtpro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.service.MorseServiceClientInstance;
import uk.co.galnelor.kmtpro.widgets.SuperSeekBar;

/**
 * Sound settings fragment that binds its seek bars once the layout is inflated and then hands off
 * to initView.
 */
public final class SoundFragment extends SoundSettingsFragment implements HasViews, OnViewChangedListener {

    private View view;

    /**
     * Notifies this fragment once its views are available.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    /**
     * Must run inside onCreate while the own notifier is installed, so the registration lands on
     * this fragment's notifier.
     */
    private void initDependencies(Bundle bundle) {

        settings = new AppPreferences(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        padding = getActivity().getResources().getDimensionPixelSize(R.dimen.fragment_padding_dialog);
        soundService = MorseServiceClientInstance.getInstance(getActivity());
    }

    /**
     * Uses the parent's view, or inflates the sound layout if there is none.
     *
     * @param inflater           Inflater for the layout
     * @param container          Parent of the view
     * @param savedInstanceState Saved state of the fragment
     * @return Inflated view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.sound_fragment, container, false);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Installs this fragment's notifier for the duration of creation and restores the previous
        // one afterwards, so registrations do not leak to other fragments.
        OnViewChangedNotifier scope = OnViewChangedNotifier.replaceNotifier(injector);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(scope);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the view exists, so findViewById below can resolve the
        // bars.
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews host) {

        noiseSeekBar = (SuperSeekBar) host.findViewById(R.id.ssb_noise);
        container = (LinearLayout) host.findViewById(R.id.parent);
        toneSeekBar = (SuperSeekBar) host.findViewById(R.id.ssb_tone_hz);
        volumeSeekBar = (SuperSeekBar) host.findViewById(R.id.ssb_volume);
        // Called last, after every field is assigned, since initView works with these bars.
        initView();
    }

    /**
     * Looks up a view in the inflated layout.
     *
     * @param id ID of the view you are looking for
     * @return View filtered by id, or null if there is no layout
     */
    @Override
    public View findViewById(int id) {

        return (view == null) ? null : view.findViewById(id);
    }

    /**
     * Drops the reference to the destroyed view.
     */
    @Override
    public void onDestroyView() {

        // Cleared before the parent tears down, so later lookups return null instead of touching a
        // dead view.
        view = null;
        super.onDestroyView();
    }
}
