/*
 * Supplies the test controls fragment and keeps its input mode across recreation. onCreate loads
 * the status notifier and reads the saved mode flag, and onCreateView inflates
 * test_controls_fragment unless the superclass returns a view. onViewCreated fires the notifier
 * that binds the mode and results buttons, finds the window fragment and calls restoreMode last,
 * once both the flag and the views are in place. onSaveInstanceState writes the flag under the
 * same key it is read from.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.widgets.StatusNotifierFactory;

public final class TestFragment_ extends ModeFragment implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.test_controls_fragment, container, false);
        }
        return rootView;    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, hence bindingHelper is
        // installed around it and the prior one restored after.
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
        modeButton = (Button) view.findViewById(R.id.btn_mode);
        windowFragment = (WindowFragment) findWindowFragment(R.id.window_fragment);
        // The results control is only used as a click target, so it is kept as a plain View and
        // needs no field.
        View resultsButton = view.findViewById(R.id.btn_results);
        if (resultsButton != null) {
            resultsButton.setOnClickListener(new TestSubmitClickListener(this));
        }

        if (modeButton != null) {
            modeButton.setOnClickListener(new TestModeClickListener(this));
        }
        restoreMode();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        statusDisplay = StatusNotifierFactory.getInstance(getActivity());
        restoreModeState(savedInstanceState);
    }

    /**
     * For example, a user who switched inputMode to true before a rotation gets true saved, and
     * the recreated fragment reads it back here before its view exists.
     */
    private void restoreModeState(Bundle savedInstanceState) {
        // On a first launch there is no bundle and inputMode keeps its default.
        if (savedInstanceState != null) {
            inputMode = savedInstanceState.getBoolean("btnModeState");
        }
    }

    private android.support.v4.app.Fragment findWindowFragment(int id) {
        // The support library's getActivity returns a FragmentActivity, so this test is false only
        // when the fragment is detached.
        if (getActivity() instanceof FragmentActivity) {
            return getActivity().getSupportFragmentManager().findFragmentById(id);
        } else {
            return null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("btnModeState", inputMode);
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
        rootView = null;
        super.onDestroyView();
    }

}
