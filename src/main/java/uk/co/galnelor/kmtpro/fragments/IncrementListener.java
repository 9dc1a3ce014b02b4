/*
 * Raises the repeat counter one step per press or repeat step, never above the fragment's max, and
 * hands the end of a repeat series back to the fragment.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.view.SoundEffectConstants;

import uk.co.galnelor.kmtpro.widgets.RepeatButtonListener;

class IncrementListener implements RepeatButtonListener {
    final RepeatCounterFragment fragment;

    IncrementListener(RepeatCounterFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onPress() {
        onStep();
    }

    @Override
    public void onStep() {
        // Counts stop at maxCount; a press at the max plays no click and changes nothing.
        if (fragment.currentCount < fragment.maxCount) {
            fragment.plusButton.playSoundEffect(SoundEffectConstants.CLICK);
            fragment.currentCount++;
            fragment.updateCounterText();
            // Going from 1 to 2 is the one step that leaves the floor, so minus is enabled again
            // after being disabled at 1.
            if (fragment.currentCount == 2) {
                fragment.minusButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onRepeatStopped() {
        fragment.onRepeatStopped();
    }
}
