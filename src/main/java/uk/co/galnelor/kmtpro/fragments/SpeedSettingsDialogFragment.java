package uk.co.galnelor.kmtpro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import d.a.a.b.a_2;
import d.a.a.b.b_2;
import d.a.a.b.c_2;
import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.widgets.SuperSeekBar;

/**
 * Fills in the base fragment's views and settings through the a_2 and b_2 callbacks.
 */
public final class SpeedSettingsDialogFragment
        extends SpeedSettingsFragment
        implements a_2, b_2 {

    private View _onView;
    private final c_2 viewScope = new c_2();

    private void initSettings(Bundle savedInstanceState) {
        settings = new AppPreferences(j());

        // Registers this fragment while viewScope is current, so the view callback a(a_2) runs
        // from onViewCreated.
        c_2.a((b_2) this);
        // Padding is read here but applied only in initView when b() is not null.
        this.padding = j().getResources().
                getDimensionPixelSize(R.dimen.fragment_padding_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _onView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the layout itself if the base returns null.
        if (_onView == null) {
            _onView = inflater.inflate(R.layout.wpm_fragment, container, false);
        }

        return _onView;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        // Makes viewScope current for the setup and the super call, then restores the previous
        // scope.
        c_2 parentScope = c_2.a(viewScope);
        initSettings(savedInstanceState);
        super.a(savedInstanceState);
        c_2.a(parentScope);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        viewScope.a((a_2) this);
    }

    @Override
    public void a(a_2 view) {
        wordSpacingBar = (SuperSeekBar) view.findViewById(R.id.ssb_word_spacing);
        rootLayout = (LinearLayout) view.findViewById(R.id.parent);
        wordSpeedBar = (SuperSeekBar) view.findViewById(R.id.ssb_word_speed);
        charSpeedBar = (SuperSeekBar) view.findViewById(R.id.ssb_char_speed);
        // initView needs every bar and the root layout assigned first.
        initView();
    }

    @Override
    public View findViewById(int id) {
        return (_onView == null?null:_onView.findViewById(id));
    }

    @Override
    public void g() {
        // Clearing the view makes findViewById return null after the view is destroyed.
        this._onView = null;
        super.g();
    }
}
