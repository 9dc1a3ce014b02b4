/*
 * Caches a result row's four text views so ResultsAdapter can reuse them.
 */
package uk.co.galnelor.kmtpro.activities;

import android.widget.TextView;

class ResultRowHolder {

    TextView characterText;
    TextView hitsText;
    TextView missesText;
    TextView accuracyText;

}
