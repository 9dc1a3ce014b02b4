/*
 * Supplies the navigation bar fragment's preferences, labels and buttons. During onCreate it reads
 * the time, sound and WPM label strings and calls updateCurrentMode, which therefore runs before
 * any button is bound. onCreateView inflates navigation_fragment unless the superclass returns a
 * view. onViewCreated fires the notifier that finds the three buttons and gives each its own click
 * listener.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;

public final class NavigationFragment_ extends NavigationBaseFragment implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.navigation_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this listener with whichever notifier is current, so bindingHelper is
        // swapped in around that call and the prior notifier restored afterwards.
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
        soundButton = (Button)view.findViewById(R.id.btn_sound);
        wpmButton = (Button)view.findViewById(R.id.btn_wpm);
        timeButton = (Button)view.findViewById(R.id.btn_time);
        // A layout that lacks one of these buttons leaves its field null and gets no listener for
        // it, instead of failing.
        if (soundButton != null) {
            soundButton.setOnClickListener(new NavigationSoundClickListener(this));
        }
        if (timeButton != null) {
            timeButton.setOnClickListener(new NavigationTimeClickListener(this));
        }
        if (wpmButton != null) {
            wpmButton.setOnClickListener(new NavigationWpmClickListener(this));
        }
    }

    private void init_(Bundle savedInstanceState) {
        settings = new AppPreferences(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Get context resources (Strings)
        Resources r = getActivity().getResources();
        timeLabel = r.getString(R.string.navigation_fragment_time);
        soundLabel = r.getString(R.string.navigation_fragment_sound);
        wpmLabel = r.getString(R.string.navigation_fragment_wpm);
        updateCurrentMode();
    }

    @Override
    public View findViewById(int id) {
        // Returns null outside the span from onCreateView to onDestroyView, when no view hierarchy
        // is held.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

}
