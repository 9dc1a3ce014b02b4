/*
 * Shows a grid of characters passed in the arguments bundle and lets the user change which are
 * selected, using the grid fields and helpers of its base class. onCreate makes its own notifier
 * the current scope while initFragment registers this fragment, then puts the outer scope back.
 * onViewCreated later fires that scope, which runs onViewChanged to find the grid and start
 * initView. Menu items for bulk selection changes are handled here once the base class has
 * declined them.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.activities.CharSetupActivity;

/**
 * Character selection fragment. Contains a grid of buttons which can be toggled on and off.
 *
 */
public final class CategoryFragment
        extends CharGridFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the view built by onCreateView so findViewById can search it; it is null before
     * creation and after onDestroyView.
     */
    private View rootView;
    /**
     * Listeners registered while this notifier is current are called back only when it is notified
     * from onViewCreated.
     */
    private final OnViewChangedNotifier viewScope = new OnViewChangedNotifier();

    /**
     * If there are no arguments or no "categoryButtons" key, morseChars keeps whatever value the
     * base class gave it.
     */
    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null && args.containsKey("categoryButtons")) {
            morseChars = args.getParcelableArrayList("categoryButtons");
        }
    }

    private void initFragment(Bundle savedInstanceState) {
        // Registers with the current scope, which is viewScope while onCreate(Bundle) runs.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() must not be null here, so this runs only while the fragment is attached,
        // as it is during onCreate.
        Resources res = getActivity().getResources();
        selectedTextColor = res.getColor(R.color.button_text);
        unselectedTextColor = res.getColor(R.color.app_secondary);
        loadArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class view is used when it gives one; the category layout is inflated only when
        // it returns null.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.category_fragment, container, false);
        }

        return this.rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The scope must be swapped before initFragment, or the registration there would go to the
        // outer notifier and onViewChanged would never run.
        OnViewChangedNotifier parentScope = OnViewChangedNotifier.replaceNotifier(viewScope);
        initFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous scope so later registrations elsewhere are not routed to this
        // fragment.
        OnViewChangedNotifier.replaceNotifier(parentScope);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class, so the view tree is ready when onViewChanged looks up the
        // grid.
        viewScope.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews view) {
        // findViewById on this fragment searches rootView, so the grid is found only after
        // onCreateView has stored it.
        gridView = (GridView) view.findViewById(R.id.grid_view);
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // If the base class handles the item, handled stays true and a save is still requested
        // below.
        if (!super.onOptionsItemSelected(item)) {
            int itemId = item.getItemId();
            if (itemId == R.id.menuSelectAll) {
                selectAll();
            }
            else if (itemId == R.id.menuInvert) {
                invertSelection();
            }
            else if (itemId == R.id.menuSetDefaults) {
                setDefaults();
            }
            else if (itemId == R.id.menuSelectRandom) {
                randomizeSelection();
            }
            else if (itemId == R.id.menuSelectNone) {
                selectNone();
            } else {
                // Unknown items return false so the host can offer them elsewhere.
                handled = false;
            }
        }

        // A menu choice changes the selection as a tap does, so it is saved on leaving too.
        if (handled) {
            ((CharSetupActivity) getActivity()).markSaveRequested();
        }
        return handled;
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
