/*
 * Supplies the views and dependencies of the counter screen's base fragment. During onCreate it
 * loads preferences and fetches the shared controller and service client. onCreateView inflates
 * char_controls_fragment unless the superclass already returned a view. onViewCreated then fires
 * the binding notifier, which assigns the plus, minus and counter views; lookups go through
 * rootView, so these fields can only be bound while a view exists.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.morse.AppMorseController;
import uk.co.galnelor.kmtpro.service.MorseServiceClientInstance;
import uk.co.galnelor.kmtpro.widgets.RepeatTypefaceButton;

public final class CharControlsFragment_
        extends RepeatCounterFragment
        implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.char_controls_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ attaches this listener to whichever notifier is
        // current, so bindingHelper is installed first and the previous notifier is put back
        // afterwards, leaving any outer registrations untouched.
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
        plusButton = (RepeatTypefaceButton) view.findViewById(R.id.rtb_up);
        counterText = (TextView) view.findViewById(R.id.tv_chars);
        minusButton = (RepeatTypefaceButton) view.findViewById(R.id.rtb_down);
    }

    private void init_(Bundle savedInstanceState) {
        appSettings = new AppPreferences(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        morseController = AppMorseController.getInstance(getActivity());
        keyerService = MorseServiceClientInstance.getInstance(getActivity());
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view to search, so lookups return
        // null rather than throwing.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference makes findViewById return null until the next onCreateView.
        rootView = null;
        super.onDestroyView();
    }

}
