/*
 * Builds the settings form and keeps it in step with the stored preferences. onCreateView wires
 * each control through check, number or colour. Each of these puts the preference field in the
 * view tag, shows the field's current value and then attaches this fragment as listener. The three
 * listener methods read the field back from the tag, store the new value and pass the control id
 * to post, which picks the matching event for the bus. Colours travel as values from a resource
 * array, with the spinner position as index.
 */
package uk.co.galnelor.kmtpro.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.Spinner;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.IntPrefField;

import de.greenrobot.event.EventBus;
import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.events.AbbrCountEvent;
import uk.co.galnelor.kmtpro.events.WarmUpEvent;
import uk.co.galnelor.kmtpro.events.CallsignCountEvent;
import uk.co.galnelor.kmtpro.events.CharSpeakCountEvent;
import uk.co.galnelor.kmtpro.events.DisplayCharFirstEvent;
import uk.co.galnelor.kmtpro.events.DisplayUppercaseEvent;
import uk.co.galnelor.kmtpro.events.RecentCharsEvent;
import uk.co.galnelor.kmtpro.events.InputColorEvent;
import uk.co.galnelor.kmtpro.events.LockGroupEvent;
import uk.co.galnelor.kmtpro.events.MaxGroupSizeEvent;
import uk.co.galnelor.kmtpro.events.OneHundredWordsLimitEvent;
import uk.co.galnelor.kmtpro.events.OneThousandWordsLimitEvent;
import uk.co.galnelor.kmtpro.events.OutputColorEvent;
import uk.co.galnelor.kmtpro.events.QsoCountEvent;
import uk.co.galnelor.kmtpro.events.ReverseTimerEvent;
import uk.co.galnelor.kmtpro.events.RepeatCharCountEvent;
import uk.co.galnelor.kmtpro.events.RepeatCharEvent;
import uk.co.galnelor.kmtpro.events.TextSizeChangedEvent;
import uk.co.galnelor.kmtpro.events.ClearScreenEvent;

/**
 * The settings screen. Each control carries its preference in its tag; a change is stored first
 * and then announced with the event of the control's id, because some subscribers re-read the
 * preferences.
 */
public class SettingsFragment
    extends Fragment
    implements CompoundButton.OnCheckedChangeListener, NumberPicker.OnValueChangeListener,
        AdapterView.OnItemSelectedListener
{

    /**
     * Colour values from resources; spinner position i stands for colours[i], so the spinner's
     * entries must be listed in the same order.
     */
    private int[] colours;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new helper is made on every view creation; all instances open the same preferences
        // file.
        AppPreferences settings = new AppPreferences(getActivity());
        colours = getResources().getIntArray(R.array.settings_colour_values);
        View view = inflater.inflate(R.layout.settings_fragment, container, false);
        // Each picker gets a fixed range; for example words100Count runs from 1 to 100, warm-up
        // duration from 10 to 600 and text size from 12 to 40.
        number(view, R.id.settings_words100_count, 1, 100, settings.getWords100Count());
        number(view, R.id.settings_words1000_count, 1, 1000, settings.getWords1000Count());
        number(view, R.id.settings_qso_count, 1, 200, settings.getQsoCount());
        number(view, R.id.settings_callsign_count, 1, 5000, settings.getCallsignCount());
        number(view, R.id.settings_abbr_count, 1, 1000, settings.getAbbrCount());
        check(view, R.id.settings_repeat_char, settings.getRepeatChar());
        number(view, R.id.settings_repeat_char_count, 1, 10, settings.getRepeatCharCount());
        number(view, R.id.settings_char_speak_count, 1, 5, settings.getCharSpeakCount());
        check(view, R.id.settings_lock_group, settings.getLockGroup());
        number(view, R.id.settings_max_group_size, 1, 10, settings.getMaxGroupSize());
        check(view, R.id.settings_recent_chars, settings.getRecentChars());
        check(view, R.id.settings_warm_up, settings.getWarmUp());
        number(view, R.id.settings_warm_up_duration, 10, 600, settings.getWarmUpDuration());
        check(view, R.id.settings_clear_screen, settings.getClearScreen());
        check(view, R.id.settings_reverse_timer, settings.getReverseTimer());
        check(view, R.id.settings_display_char_first, settings.getDisplayCharFirst());
        check(view, R.id.settings_display_uppercase, settings.getDisplayUppercase());
        colour(view, R.id.settings_output_colour, settings.getOutputTextColour());
        colour(view, R.id.settings_input_colour, settings.getInputTextColour());
        number(view, R.id.settings_text_size, 12, 40, settings.getTextSize());
        check(view, R.id.settings_show_keyboard, settings.getShowKeyboard());
        return view;
    }

    private void check(View view, int id, BooleanPrefField field) {
        CheckBox box = (CheckBox) view.findViewById(id);
        box.setTag(field);
        box.setChecked(field.get());
        // The listener is attached after setChecked, so filling in the stored value neither stores
        // it again nor posts an event.
        box.setOnCheckedChangeListener(this);
    }

    private void number(View view, int id, int min, int max, IntPrefField field) {
        NumberPicker picker = (NumberPicker) view.findViewById(id);
        picker.setTag(field);
        // The range is set before the value so that setValue lands inside the new bounds rather
        // than the picker's previous ones.
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(field.get());
        // Attached last for the same reason as in check.
        picker.setOnValueChangedListener(this);
    }

    private void colour(View view, int id, IntPrefField field) {
        Spinner spinner = (Spinner) view.findViewById(id);
        spinner.setTag(field);
        for (int i = 0; i < colours.length; i++) {
            // The stored colour is looked up by value. If it is not in the array the spinner keeps
            // its initial selection, and a value listed twice selects its last position.
            if (colours[i] == field.get()) {
                spinner.setSelection(i);
            }
        }
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton box, boolean checked) {
        ((BooleanPrefField) box.getTag()).put(checked);
        post(box.getId(), checked ? 1 : 0);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        ((IntPrefField) picker.getTag()).put(newValue);
        // The picker's own bounds keep newValue within the range set in number.
        post(picker.getId(), newValue);
    }

    @Override
    public void onItemSelected(AdapterView<?> spinner, View item, int position, long id) {
        ((IntPrefField) spinner.getTag()).put(colours[position]);
        post(spinner.getId(), colours[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> spinner) {}

    /**
     * Check boxes give 1 or 0. Warm-up duration and the keyboard are read when needed and have no
     * event.
     */
    private void post(int id, int value) {
        // Stays null for ids without a case, and then nothing is posted.
        Object event = null;
        switch (id) {
            case R.id.settings_words100_count: event = new OneHundredWordsLimitEvent(value); break;
            case R.id.settings_words1000_count: event = new OneThousandWordsLimitEvent(value); break;
            case R.id.settings_qso_count: event = new QsoCountEvent(value); break;
            case R.id.settings_callsign_count: event = new CallsignCountEvent(value); break;
            case R.id.settings_abbr_count: event = new AbbrCountEvent(value); break;
            // Boolean settings turn the 1 or 0 back into true or false with value == 1.
            case R.id.settings_repeat_char: event = new RepeatCharEvent(value == 1); break;
            case R.id.settings_repeat_char_count: event = new RepeatCharCountEvent(value); break;
            case R.id.settings_char_speak_count: event = new CharSpeakCountEvent(value); break;
            case R.id.settings_lock_group: event = new LockGroupEvent(value == 1); break;
            case R.id.settings_max_group_size: event = new MaxGroupSizeEvent(value); break;
            case R.id.settings_recent_chars: event = new RecentCharsEvent(value == 1); break;
            case R.id.settings_warm_up: event = new WarmUpEvent(value == 1); break;
            // Posted with no value both when the box is ticked and when it is cleared, so a
            // subscriber must read the preference to learn the new state.
            case R.id.settings_clear_screen: event = new ClearScreenEvent(); break;
            case R.id.settings_reverse_timer: event = new ReverseTimerEvent(value == 1); break;
            case R.id.settings_display_char_first: event = new DisplayCharFirstEvent(value == 1); break;
            case R.id.settings_display_uppercase: event = new DisplayUppercaseEvent(value == 1); break;
            // Colour events carry the colour value from the array, since the spinner listener has
            // already mapped the position.
            case R.id.settings_output_colour: event = new OutputColorEvent(value); break;
            case R.id.settings_input_colour: event = new InputColorEvent(value); break;
            case R.id.settings_text_size: event = new TextSizeChangedEvent(value); break;
        }
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }

}
