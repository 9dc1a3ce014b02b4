/*
 * Base fragment that switches a window fragment between showing output and taking typed input,
 * using the mode button's label to tell which mode is current and inputMode to record it.
 * toggleMode flips both and tells windowFragment to swap its views; restoreMode returns to display
 * mode only when input mode is on.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.support.v4.app.Fragment;
import android.widget.Button;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.activities.MainActivity;
import uk.co.galnelor.kmtpro.widgets.MessageBar;

public class ModeFragment extends Fragment {
    protected boolean inputMode = false;
    protected WindowFragment windowFragment;
    protected Button modeButton;
    protected MessageBar statusDisplay;

    /**
     * Ensures input mode is disabled.
     */
    protected void restoreMode() {

        if (inputMode) {
            modeButton.setText(getString(R.string.main_activity_mode_input_button));
            inputMode = false;
            windowFragment.toggleInput();
        }
    }

    /**
     * Toggles between the display and text input mode.
     */
    protected void toggleMode() {

        if (modeButton.getText() != null) {
            // The mode is read from the button text: a label equal to the input-button string
            // means display mode is current, so this press switches to input.
            if (modeButton.getText().equals(getString(R.string.main_activity_mode_input_button))) {
                statusDisplay.show(R.string.test_input_mode);
                modeButton.setText(getString(R.string.main_activity_mode_output_button));
                inputMode = true;
            } else {
                statusDisplay.show(R.string.test_output_mode);
                modeButton.setText(getString(R.string.main_activity_mode_input_button));
                inputMode = false;
            }
            windowFragment.toggleInput();
        }
    }

    /**
     * Loads the results view.
     */
    protected void showResults() {
        ((MainActivity) getActivity()).showResults();
    }
}
