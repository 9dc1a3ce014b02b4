/*
 * Lowers the repeat counter one step per press or repeat step, never below one, and hands the end
 * of a repeat series back to the fragment.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.view.SoundEffectConstants;

import uk.co.galnelor.kmtpro.widgets.RepeatButtonListener;

class DecrementListener implements RepeatButtonListener {
    final RepeatCounterFragment fragment;

    DecrementListener(RepeatCounterFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onPress() {
        onStep();
    }

    @Override
    public void onStep() {
        // Counts stop at 1; a press at 1 plays no click and changes nothing.
        if (fragment.currentCount > 1) {
            fragment.minusButton.playSoundEffect(SoundEffectConstants.CLICK);
            fragment.currentCount--;
            fragment.updateCounterText();
            // With a max of 10, stepping down from 10 to 9 makes this true, so plus is enabled
            // again after being disabled at the limit.
            if (fragment.currentCount == fragment.maxCount - 1) {
                fragment.plusButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onRepeatStopped() {
        fragment.onRepeatStopped();
    }
}
