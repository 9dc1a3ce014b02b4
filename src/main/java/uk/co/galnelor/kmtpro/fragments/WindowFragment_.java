/*
 * Supplies the practice window fragment's services and views. onCreate runs init_, which loads
 * preferences, resolves the active and inactive icon colors, gets the input method manager and
 * fetches the shared session service and controller. onCreateView inflates window_fragment unless
 * the superclass returns a view. onViewCreated then fires the notifier whose callback assigns
 * sixteen view fields; binding here attaches no listeners, so each assignment is a plain lookup.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.morse.AppMorseController;
import uk.co.galnelor.kmtpro.service.MorseServiceClientInstance;
import uk.co.galnelor.kmtpro.widgets.TypefaceTextView;

/**
 * Binds the window layout's many labels and inputs to the fields declared in WindowFragment.
 */
public final class WindowFragment_ extends WindowFragment implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.window_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_'s static listener registration goes to the current notifier, so bindingHelper is
        // installed for its duration and the earlier notifier restored after super.onCreate.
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
        // Each id missing from the layout leaves its field null, and a view of a different class
        // under an id throws on its cast.
        outputScroll = (ScrollView) view.findViewById(R.id.sv_morse_text_holder);
        lockText = (TypefaceTextView) view.findViewById(R.id.ttv_lock);
        modeLabel = (TextView) view.findViewById(R.id.tv_mode);
        repeatCharText = (TypefaceTextView) view.findViewById(R.id.ttv_repeat_char);
        toneLabel = (TextView) view.findViewById(R.id.tv_tone);
        outputText = (TextView) view.findViewById(R.id.tv_morse_text);
        wpmLabel = (TextView) view.findViewById(R.id.tv_wpm);
        statusText = (TypefaceTextView) view.findViewById(R.id.ttv_session_status);
        switcher = (ViewSwitcher) view.findViewById(R.id.vs_view_switcher);
        inputText = (EditText) view.findViewById(R.id.et_user_input);
        warmUpText = (TypefaceTextView) view.findViewById(R.id.ttv_warm_up);
        clearScreenText = (TypefaceTextView) view.findViewById(R.id.ttv_clear_screen);
        noiseText = (TypefaceTextView) view.findViewById(R.id.ttv_noise);
        modeStatusText = (TextView) view.findViewById(R.id.tv_mode_status);
        recentCharsText = (TypefaceTextView) view.findViewById(R.id.ttv_recent_chars);
        sentLabel = (TextView) view.findViewById(R.id.tv_sent);
    }

    private void init_(Bundle savedInstanceState) {
        settings = new AppPreferences(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources r = getActivity().getResources();
        // Resolved to plain color ints once here, so code reading these fields does not consult
        // resources again.
        inactiveColor = r.getColor(R.color.window_icon_disabled);
        activeColor = r.getColor(R.color.window_icon_enabled);
        // Fetched from the activity during onCreate, so it is already available by the time the
        // input field is bound.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        sessionService = MorseServiceClientInstance.getInstance(getActivity());
        morseController = AppMorseController.getInstance(getActivity());
    }

    @Override
    public View findViewById(int id) {
        // Null outside the window between onCreateView and onDestroyView, as no hierarchy is held
        // then.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        // Releasing the reference before the superclass teardown means lookups after this point
        // return null.
        rootView = null;
        super.onDestroyView();
    }

}
