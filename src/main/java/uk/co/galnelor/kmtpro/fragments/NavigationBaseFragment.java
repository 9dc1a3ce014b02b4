/*
 * Switches between three settings panels (speed, timing and sound) from a row of buttons. The
 * chosen panel is shown inline in the activity's navigation container when the layout has one, and
 * as a dialog otherwise. Only the inline path marks a button and stores the mode id in settings.
 * On restore, updateCurrentMode reads that id back and refreshMode re-shows the panel, so the two
 * must be called in that order.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.widget.Button;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.activities.MainActivity;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.ui.WindowUtils;

public class NavigationBaseFragment extends Fragment {

  protected Button timeButton, soundButton, wpmButton;
  protected AppPreferences settings;
  /**
   * The labels double as mode ids: switchMode stores a label, and refreshMode compares the stored
   * id against all three labels. They must be set before refreshMode runs, because equals is
   * called on them.
   */
  protected String soundLabel, timeLabel, wpmLabel;
  private String currentModeId;

  protected void updateCurrentMode() {
    currentModeId = settings.getNavigation().get();
  }

  protected void showWpmMode() {
    switchMode(SpeedSettingsFragment.newInstance(), wpmLabel, wpmButton);
  }

  protected void showTimeMode() {
    switchMode(BaseTimeFragment.newInstance(), timeLabel, timeButton);
  }

  protected void showSoundMode() {
    switchMode(SoundSettingsFragment.newInstance(), soundLabel, soundButton);
  }

  /**
   * Re-shows the stored mode inline, and only when the navigation container exists. If the id
   * matches no label, for example because none was stored yet, nothing is shown.
   */
  public void refreshMode() {
    if (getActivity().findViewById(R.id.navigation_container) != null) {
      if (wpmLabel.equals(currentModeId)) {
        showWpmMode();
      } else if (timeLabel.equals(currentModeId)) {
        showTimeMode();
      } else if (soundLabel.equals(currentModeId)) {
        showSoundMode();
      }
    }
  }

  // With a navigation container the fragment is shown inline, otherwise as a dialog.
  private void switchMode(android.support.v4.app.DialogFragment fragment, String modeId, Button activeButton) {
    if (getActivity().findViewById(R.id.navigation_container) != null) {
      WindowUtils.replaceFragment((MainActivity) getActivity(), fragment, R.id.navigation_container);
      deselectAll();
      setButtonActive(activeButton, true);
      currentModeId = modeId;
      settings.getNavigation().put(currentModeId);
    } else {
      WindowUtils.showDialog((MainActivity) getActivity(), fragment);
    }
  }

  private void deselectAll() {
    setButtonActive(wpmButton, false);
    setButtonActive(timeButton, false);
    setButtonActive(soundButton, false);
  }

  /**
   * An active button is bold, selected and not clickable, so tapping the current mode does
   * nothing. A null button is skipped.
   */
  private void setButtonActive(Button button, boolean active) {
    if (button != null) {
      if (active) {
        button.setTypeface(null, Typeface.BOLD);
        button.setClickable(false);
        button.setSelected(true);
      } else {
        button.setTypeface(null, Typeface.NORMAL);
        button.setClickable(true);
        button.setSelected(false);
      }
    }
  }
}
