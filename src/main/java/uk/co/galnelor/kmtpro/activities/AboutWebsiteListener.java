/*
 * Click handler that has the about screen open the website, whose address comes from a string
 * resource, in a viewing app.
 */
package uk.co.galnelor.kmtpro.activities;

import android.view.View;

import uk.co.galnelor.kmtpro.R;

/**
 * Opens the website.
 */
class AboutWebsiteListener
    implements View.OnClickListener
{

    final AboutActivity activity;

    AboutWebsiteListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openLink(R.string.about_url_website);
    }

}
