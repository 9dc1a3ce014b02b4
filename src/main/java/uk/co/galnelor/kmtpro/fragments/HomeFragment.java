/*
 * Fills in the base class's toggle buttons and count texts from the home layout and connects each
 * one to its click listener. Saved toggle states and counts come from the arguments bundle during
 * onCreate, while the current notifier scope is its own. When onViewCreated fires that scope,
 * onViewChanged looks up every view, attaches listeners to those found, and calls refreshToggles
 * to show the loaded state.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import uk.co.galnelor.kmtpro.R;

/**
 * Fragment that shows character group toggle buttons and selected counts.
 *
 */
public final class HomeFragment
        extends CharSetFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the view built by onCreateView so findViewById can search it; it is null before
     * creation and after onDestroyView.
     */
    private View rootView;
    /**
     * Listeners registered while this notifier is current run when onViewCreated notifies it.
     */
    private final OnViewChangedNotifier viewScope = new OnViewChangedNotifier();

    /**
     * Load saved state of all toggles and counts from arguments bundle.
     */
    private void loadArguments() {
        // Each key is read only when present, so a missing key leaves the inherited array as it
        // was.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("homeButtons")) {
                // The array is taken to be in the base class's group order: alphabetic, numeric,
                // punctuation, prosigns, non-English.
                toggleStates = args.getBooleanArray("homeButtons");
            }

            if (args.containsKey("numSelected")) {
                counts = args.getIntArray("numSelected");
            }
        }
    }

    private void initResources(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has set to viewScope.
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // Load UI resources
        Resources res = getActivity().getResources();
        // The suffix is appended after each group count, and the two colours mark whether a
        // group's toggle is checked.
        selectedSuffix = res.getString(R.string.home_fragment_selected);
        inactiveColor = res.getColor(R.color.home_text_disabled);
        activeColor = res.getColor(R.color.home_text_enabled);
        loadArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class view is used when it gives one; the home layout is inflated only when it
        // returns null.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.home_fragment, container, false);
        }

        return this.rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must happen before initResources so the registration lands on viewScope, not
        // the outer scope.
        OnViewChangedNotifier parentScope = OnViewChangedNotifier.replaceNotifier(viewScope);
        initResources(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous scope so later registrations elsewhere are not routed here.
        OnViewChangedNotifier.replaceNotifier(parentScope);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs after the base class so the view tree exists when onViewChanged searches it.
        viewScope.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews view) {
        numericCountText = (TextView) view.findViewById(R.id.tv_selected_numeric);
        prosignCountText = (TextView) view.findViewById(R.id.tv_selected_prosigns);
        punctuationToggle = (ToggleButton) view.findViewById(R.id.tb_punctuation);
        totalActiveText = (TextView) view.findViewById(R.id.tv_total_active);
        alphabeticToggle = (ToggleButton) view.findViewById(R.id.tb_alphabetic);
        punctuationCountText = (TextView) view.findViewById(R.id.tv_selected_punctuation);
        numericToggle = (ToggleButton) view.findViewById(R.id.tb_numeric);
        nonEnglishToggle = (ToggleButton) view.findViewById(R.id.tb_nonenglish);
        prosignToggle = (ToggleButton) view.findViewById(R.id.tb_prosigns);
        alphabeticCountText = (TextView) view.findViewById(R.id.tv_selected_alphabetic);
        nonEnglishCountText = (TextView) view.findViewById(R.id.tv_selected_nonenglish);

        // Each view is checked for null before a listener is attached, so a layout lacking one of
        // these ids does not throw here.
        View prosigns = view.findViewById(R.id.tv_prosigns);

        // A tap on the prosign label calls showProsigns, which asks the activity to open that
        // group's page.
        if (prosigns != null)
            prosigns.setOnClickListener(new ProsignLabelClickListener(this));

        if(punctuationToggle != null)
            punctuationToggle.setOnClickListener(new PunctuationToggleClickListener(this));

        View nonEnglish = view.findViewById(R.id.tv_nonenglish);
        if (nonEnglish != null)
            nonEnglish.setOnClickListener(new NonEnglishLabelClickListener(this));
        if(alphabeticToggle != null)
            alphabeticToggle.setOnClickListener(new AlphabeticToggleClickListener(this));

        if(nonEnglishToggle != null)
            nonEnglishToggle.setOnClickListener(new NonEnglishToggleClickListener(this));

        View numericLabel = view.findViewById(R.id.tv_numeric);
        if (numericLabel != null)
            numericLabel.setOnClickListener(new NumericLabelClickListener(this));

        View punctuationLabel = view.findViewById(R.id.tv_punctuation);
        if (punctuationLabel != null)
            punctuationLabel.setOnClickListener(new PunctuationLabelClickListener(this));

        View alphabeticLabel = view.findViewById(R.id.tv_alphabetic);
        if (alphabeticLabel != null)
            alphabeticLabel.setOnClickListener(new AlphabeticLabelClickListener(this));

        if(prosignToggle != null)
            prosignToggle.setOnClickListener(new ProsignToggleClickListener(this));

        // The numeric toggle's listener calls onNumericToggled, which stores its state, updates
        // colour and total and asks for a save.
        if(numericToggle != null)
            numericToggle.setOnClickListener(new NumericToggleClickListener(this));

        // Runs only after all fields are set, since refreshToggles writes to every toggle and
        // count text.
        refreshToggles();

    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view exists or after it is destroyed, instead of failing.
        return (this.rootView == null?null:this.rootView.findViewById(id));
    }

    @Override
    public void onDestroyView() {
        // Cleared before the base call so no lookup reaches a view that is being torn down.
        this.rootView = null;
        super.onDestroyView();
    }
}
