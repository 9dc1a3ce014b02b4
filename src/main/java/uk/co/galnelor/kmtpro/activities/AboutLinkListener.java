package uk.co.galnelor.kmtpro.activities;

import android.view.View;

import uk.co.galnelor.kmtpro.R;

/**
 * Opens the website.
 */
class AboutLinkListener
    implements View.OnClickListener
{

    final AboutActivity activity;

    AboutLinkListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openLink(R.string.about_url_website);
    }

}
