/*
 * Holds one feed row's title and language views, stored as the row's tag.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.widget.TextView;

class ViewHolder {
    TextView titleText;
    TextView languageText;
}
