/*
 * Fills in the base speed settings fragment's seek bars and dialog padding once its view exists.
 * onCreate makes its own notifier the current scope while initSettings creates the preferences and
 * registers this fragment, then restores the outer scope. onViewCreated fires that scope, so
 * onViewChanged finds the three bars and the root layout and then runs initView.
 */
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
import uk.co.galnelor.kmtpro.widgets.SuperSeekBar;

/**
 * Fills in the base fragment's views and settings through the AndroidAnnotations view callbacks.
 */
public final class SpeedSettingsDialogFragment
        extends SpeedSettingsFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the view built by onCreateView so findViewById can search it; it is null before
     * creation and after onDestroyView.
     */
    private View rootView;
    private final OnViewChangedNotifier viewScope = new OnViewChangedNotifier();

    private void initSettings(Bundle savedInstanceState) {
        // The preferences must exist before initView, which reads saved speeds and spacing from
        // them.
        settings = new AppPreferences(getActivity());

        // Registers this fragment while viewScope is current, so onViewChanged runs
        // from onViewCreated.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Padding is read here but applied only in initView when getDialog() is not null.
        this.padding = getActivity().getResources().
                getDimensionPixelSize(R.dimen.fragment_padding_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the speed layout itself; inflating here happens only if it
        // returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.wpm_fragment, container, false);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must happen before initSettings so the registration lands on viewScope, not the
        // outer scope.
        OnViewChangedNotifier parentScope = OnViewChangedNotifier.replaceNotifier(viewScope);
        initSettings(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(parentScope);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs after the base class so the view tree exists when onViewChanged looks up the bars.
        viewScope.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews view) {
        wordSpacingBar = (SuperSeekBar) view.findViewById(R.id.ssb_word_spacing);
        rootLayout = (LinearLayout) view.findViewById(R.id.parent);
        wordSpeedBar = (SuperSeekBar) view.findViewById(R.id.ssb_word_speed);
        charSpeedBar = (SuperSeekBar) view.findViewById(R.id.ssb_char_speed);
        // initView needs all four fields set first, since it pads rootLayout and restores every
        // bar.
        initView();
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view exists or after it is destroyed, instead of failing.
        return (rootView == null?null:rootView.findViewById(id));
    }

    @Override
    public void onDestroyView() {
        // Cleared before the base call so no lookup reaches a view that is being torn down.
        this.rootView = null;
        super.onDestroyView();
    }
}
