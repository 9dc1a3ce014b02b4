/*
 * Supplies the player controls fragment. onCreate fetches preferences, the status notifier, the
 * shared controller and the playback service client. onCreateView inflates
 * player_controls_fragment unless the superclass returns a view, and onViewCreated fires the
 * notifier that binds the play, stop and time views. Binding also looks up the window fragment
 * through the activity's fragment manager, so that fragment has to be added before this view is
 * created or the field stays null.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.morse.AppMorseController;
import uk.co.galnelor.kmtpro.service.MorseServiceClientInstance;
import uk.co.galnelor.kmtpro.widgets.BlinkTextView;
import uk.co.galnelor.kmtpro.widgets.StatusNotifierFactory;
import uk.co.galnelor.kmtpro.widgets.TypefaceButton;

public final class PlayerControlsFragment_ extends PlayerStatusFragment implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.player_controls_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in bindingHelper around init_ makes its static listener registration land on
        // this fragment's own notifier; restoring the prior one keeps any outer binding intact.
        OnViewChangedNotifier previousBindingHelper = OnViewChangedNotifier.replaceNotifier(bindingHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousBindingHelper);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindingHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews view) {
        playPauseButton = (TypefaceButton)view.findViewById(R.id.tb_play);
        timeDisplay = (BlinkTextView)view.findViewById(R.id.btv_time);
        stopButton = (TypefaceButton)view.findViewById(R.id.tb_stop);
        // The result is cast to WindowFragment, so a fragment of another type under
        // window_fragment would throw here.
        windowFragment = (WindowFragment) findWindowFragment(R.id.window_fragment);
        if (stopButton != null) {
            stopButton.setOnClickListener(new PlayerStopClickListener(this));
        }
        if (playPauseButton != null) {
            playPauseButton.setOnClickListener(new PlayerPlayClickListener(this));
        }
    }

    private void init_(Bundle savedInstanceState) {
        settings = new AppPreferences(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        toaster = StatusNotifierFactory.getInstance(getActivity());
        morseController = AppMorseController.getInstance(getActivity());
        playbackService = MorseServiceClientInstance.getInstance(getActivity());
    }

    private android.support.v4.app.Fragment findWindowFragment(int id) {
        // With the support library getActivity already returns a FragmentActivity, so this test
        // only fails when the fragment is detached and getActivity is null.
        if (getActivity() instanceof FragmentActivity) {
            return getActivity().getSupportFragmentManager().findFragmentById(id);
        } else {
            return null;
        }
    }

    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        // Dropping the view reference makes findViewById return null until onCreateView runs
        // again.
        rootView = null;
        super.onDestroyView();
    }

}
