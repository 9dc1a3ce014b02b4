/*
 * Click listener that forwards each click, whatever view it came from, to the held fragment's
 * toggleMode.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

class TestModeClickListener implements View.OnClickListener {
    final TestFragment_ fragment;

    TestModeClickListener(TestFragment_ fragment) {this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        fragment.toggleMode();
    }
}
