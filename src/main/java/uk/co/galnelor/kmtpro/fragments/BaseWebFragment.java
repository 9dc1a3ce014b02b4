/*
 * Fragment that shows a web page whose address arrives in its arguments: newInstance stores the
 * address under the "uri" key, and loadPage, called once a subclass has bound webView, reads it
 * back and starts loading.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BaseWebFragment extends Fragment {
    protected WebView webView;

    /**
     * Creates a new instance of {@link BaseWebFragment}.
     *
     * @param uri address of the page to show
     * @return new WebFragment
     */
    public static BaseWebFragment newInstance(final String uri) {

        BaseWebFragment webFragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("uri", uri);
        webFragment.setArguments(args);
        return webFragment;
    }

    /**
     * Loads the current URL.
     */
    protected void loadPage() {

        String uri = getArguments().getString("uri");
        // With no address, nothing is configured or loaded.
        if (uri != null) {
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            // Makes webView visible when a page finishes loading.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    webView.setVisibility(View.VISIBLE);
                }
            });
            webView.loadUrl(uri);
        }
    }
}
