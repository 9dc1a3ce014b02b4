package uk.co.galnelor.kmtpro.fragments;

import android.support.v4.app.Fragment;
import android.widget.TextView;
import android.widget.ToggleButton;

import de.greenrobot.event.EventBus;
import uk.co.galnelor.kmtpro.activities.CharSetupActivity;
import uk.co.galnelor.kmtpro.morse.CharacterGroup;
import uk.co.galnelor.kmtpro.events.NumSelectedEvent;

/**
 * Base class for screens that allow selection of groups of characters. Charsets used by this
 * class are alphabetic, numeric, punctuation, prosigns and non-English. It shows a set of toggle
 * buttons for the groups with their associated character counts, and a total count of currently
 * selected items.
 *
 */
public class CharSetFragment extends Fragment {

    // Text appended to each selected count
    protected String selectedSuffix;

    // Colours used for count text views
    protected int inactiveColor;
    /**
     * counts and toggleStates must each hold five entries, in the group order below.
     */
    protected int activeColor;

    // Selected character counts, grouped alphabetic, numeric, punctuation, prosigns, non-English
    protected int[] counts;

    // State of toggle buttons, grouped alphabetic, numeric, punctuation, prosigns, non-English
    protected boolean[] toggleStates;

    protected ToggleButton alphabeticToggle;
    protected ToggleButton numericToggle;
    protected ToggleButton punctuationToggle;
    protected ToggleButton prosignToggle;
    protected ToggleButton nonEnglishToggle;

    protected TextView alphabeticCountText;
    protected TextView numericCountText;
    protected TextView punctuationCountText;
    protected TextView prosignCountText;
    protected TextView nonEnglishCountText;
    protected TextView totalActiveText;

    /**
     * Update the count text views to new state.
     */

    private void updateCountTexts() {
        String prefix;
        prefix = Integer.toString(counts[0]);
        alphabeticCountText.setText(prefix + selectedSuffix);
        prefix = Integer.toString(counts[1]);
        numericCountText.setText(prefix + selectedSuffix);
        prefix = Integer.toString(counts[2]);
        punctuationCountText.setText(prefix + selectedSuffix);
        prefix = Integer.toString(counts[3]);
        prosignCountText.setText(prefix + selectedSuffix);
        prefix = Integer.toString(counts[4]);
        nonEnglishCountText.setText(prefix + selectedSuffix);
    }

    /**
     * Update the total count of selected items for all enabled groups.
     */
    private void updateTotal() {
        // Total selected for active items
        int totalActive = 0;

        // Only groups whose toggle is checked add to the total.
        if (alphabeticToggle.isChecked())
            totalActive += counts[0];

        if (numericToggle.isChecked())
            totalActive += counts[1];

        if (punctuationToggle.isChecked())
            totalActive += counts[2];

        if (prosignToggle.isChecked())
            totalActive += counts[3];

        if (nonEnglishToggle.isChecked())
            totalActive += counts[4];

        totalActiveText.setText(Integer.toString(totalActive));
    }

    /**
     * Update the color of the alphabetic count text view based on the corresponding enabled status.
     */
    private void updateAlphabeticColor() {
        alphabeticCountText.setTextColor(alphabeticToggle.isChecked()?
                activeColor : inactiveColor);
    }

    /**
     * Update the color of the numeric count text view based on the corresponding enabled status.
     */
    private void updateNumericColor() {
        numericCountText.setTextColor(numericToggle.isChecked()?
                activeColor : inactiveColor);
    }

    /**
     * Update the color of the punctuation count text view based on the corresponding enabled
     * status.
     */
    private void updatePunctuationColor() {
        punctuationCountText.setTextColor(punctuationToggle.isChecked()?
                activeColor : inactiveColor);
    }

    /**
     * Set new counts for character groups. Must be in grouped order of alphabetic, numeric,
     * punctuation, prosigns, then non-English.
     * @param counts New counts to set. Must not be null.
     */
    private void setCounts(int[] counts) {
        // The array is kept by reference rather than copied. Texts and total are refreshed right
        // away.
        this.counts = counts;
        updateCountTexts();
        updateTotal();
    }

    /**
     * Update the color of the prosign count text view based on the corresponding enabled status.
     */
    private void updateProsignColor() {
        prosignCountText.setTextColor(prosignToggle.isChecked()?
                activeColor : inactiveColor);
    }

    /**
     * Update the color of the non-English count text view based on the corresponding enabled
     * status.
     */
    private void updateNonEnglishColor() {
        nonEnglishCountText.setTextColor(nonEnglishToggle.isChecked()?
                activeColor : inactiveColor);
    }

    /**
     * Update count text colors for all groups.
     */
    private void updateAllColors() {
        updateAlphabeticColor();
        updateNumericColor();
        updatePunctuationColor();
        updateProsignColor();
        updateNonEnglishColor();
    }

    /**
     * Show the punctuation details page.
     */
    protected void showPunctuation() {
        ((CharSetupActivity)getActivity()).selectPage(CharacterGroup.PUNCTUATION);
    }

    /**
     * Show the prosign details page.
     */
    protected void showProsigns() {
        ((CharSetupActivity)getActivity()).selectPage(CharacterGroup.PROSIGN);
    }

    /**
     * Show the non-English details page.
     */
    protected void showNonEnglish() {
        ((CharSetupActivity)getActivity()).selectPage(CharacterGroup.NONENGLISH);
    }

    /**
     * Handler for alphabetic toggle button being checked or unchecked.
     */
    protected void onAlphabeticToggled() {
        // Saves the toggle state before the colour and total are refreshed, and flags the host to
        // save.
        toggleStates[0] = alphabeticToggle.isChecked();
        updateAlphabeticColor();
        updateTotal();
        ((CharSetupActivity) getActivity()).markSaveRequested();
    }

    /**
     * Handler for numeric toggle button being checked or unchecked.
     */
    protected void onNumericToggled() {
        toggleStates[1] = numericToggle.isChecked();
        updateNumericColor();
        updateTotal();
        ((CharSetupActivity) getActivity()).markSaveRequested();
    }

    /**
     * Handler for punctuation toggle button being checked or unchecked.
     */
    protected void onPunctuationToggled() {
        toggleStates[2] = punctuationToggle.isChecked();
        updatePunctuationColor();
        updateTotal();
        ((CharSetupActivity) getActivity()).markSaveRequested();
    }

    /**
     * Handler for prosign toggle button being checked or unchecked.
     */
    protected void onProsignToggled() {
        toggleStates[3] = prosignToggle.isChecked();
        updateProsignColor();
        updateTotal();
        ((CharSetupActivity) getActivity()).markSaveRequested();
    }

    /**
     * Handler for non-English toggle button being checked or unchecked.
     */
    protected void onNonEnglishToggled() {
        toggleStates[4] = nonEnglishToggle.isChecked();
        updateNonEnglishColor();
        updateTotal();
        ((CharSetupActivity) getActivity()).markSaveRequested();
    }

    /**
     * Updates state of UI to reflect current toggle states.
     */
    protected void refreshToggles() {
        // Updating the text views reads counts, which must be non-null once the view exists.
        alphabeticToggle.setChecked(toggleStates[0]);
        numericToggle.setChecked(toggleStates[1]);
        punctuationToggle.setChecked(toggleStates[2]);
        prosignToggle.setChecked(toggleStates[3]);
        nonEnglishToggle.setChecked(toggleStates[4]);
        updateCountTexts();
        updateAllColors();
        updateTotal();
    }

    /**
     * Shows the alphabetic details page.
     */
    protected void showAlphabetic() {
        // show alphabetic page
        ((CharSetupActivity) getActivity()).selectPage(CharacterGroup.ALPHABETIC);
    }

    /**
     * Shows the numeric details page.
     */
    protected void showNumeric() {
        // show numeric page
        ((CharSetupActivity) getActivity()).selectPage(CharacterGroup.NUMERIC);
    }

    /*** FRAGMENT LIFECYCLE ***/

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so NumSelectedEvent updates that arrive while paused are
        // not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /*** EVENT BUS CALLBACKS ***/

    public void onEvent(NumSelectedEvent event) {
        // Replaces all five counts and recomputes the total.
        setCounts(event.getCounts());
    }
}
