package uk.co.galnelor.kmtpro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.service.MorseServiceClientInstance;
import uk.co.galnelor.kmtpro.widgets.StatusNotifierFactory;
import uk.co.galnelor.kmtpro.widgets.SuperSeekBar;

/**
 * Time fragment that binds its views through the notifier and then runs setupView.
 */
public final class TimeFragment extends BaseTimeFragment implements HasViews, OnViewChangedListener {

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
        toaster = StatusNotifierFactory.getInstance(getActivity());
        service = MorseServiceClientInstance.getInstance(getActivity());
    }

    /**
     * Uses the parent's view, or inflates the time layout if there is none.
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
            view = inflater.inflate(R.layout.time_fragment, container, false);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Installs this fragment's notifier during creation and restores the previous one, keeping
        // registrations scoped to this fragment.
        OnViewChangedNotifier scope = OnViewChangedNotifier.replaceNotifier(injector);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(scope);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged only once the view exists, so lookups succeed.
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews host) {

        durationSeekBar = (SuperSeekBar) host.findViewById(R.id.ssb_duration);
        parentLayout = (LinearLayout) host.findViewById(R.id.parent);
        delaySeekBar = (SuperSeekBar) host.findViewById(R.id.ssb_delay);
        delayToggle = (CheckedTextView) host.findViewById(R.id.ctv_delay);
        // The click handler is attached only if the layout contains the toggle; setupView still
        // dereferences it.
        if (delayToggle != null) {
            delayToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleDelay();
                }
            });
        }

        // Runs after every field is assigned, because setupView uses all of them.
        setupView();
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

        // Cleared before the parent tears down, so later lookups return null.
        view = null;
        super.onDestroyView();
    }
}
