package uk.co.galnelor.kmtpro.activities;

import android.content.Intent;
import android.net.Uri;

/**
 * The help pager with the about pages, plus buttons that open the project's links.
 */
public class AboutActivity
    extends HelpActivity
{

    void setupAboutPager() {
        setupHelpPager();
    }

    /**
     * Opens the address held in the string resource with whichever app handles viewing it.
     */
    void openLink(int urlId) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(urlId))));
    }

}
