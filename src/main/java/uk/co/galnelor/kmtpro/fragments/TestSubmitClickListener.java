/*
 * Click listener that forwards each click, whatever view it came from, to the held fragment's
 * showResults.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

class TestSubmitClickListener implements View.OnClickListener {
    final TestFragment_ fragment;

    TestSubmitClickListener(TestFragment_ fragment) {this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        fragment.showResults();
    }
}
