package uk.co.galnelor.kmtpro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.galnelor.kmtpro.R;

/**
 * Web fragment that binds the web view through the notifier and then loads the page.
 */
public final class WebFragment extends BaseWebFragment implements HasViews, OnViewChangedListener {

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

        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Uses the parent's view, or inflates the web view layout if there is none.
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
            view = inflater.inflate(R.layout.webview, container, false);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Installs this fragment's notifier during creation and restores the previous one
        // afterwards.
        OnViewChangedNotifier scope = OnViewChangedNotifier.replaceNotifier(injector);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(scope);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged once the view exists, which then starts the load.
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews host) {

        webView = (WebView) host.findViewById(R.id.web_view);
        // Loads on every view creation, so the page is fetched again after the view is recreated.
        loadPage();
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
