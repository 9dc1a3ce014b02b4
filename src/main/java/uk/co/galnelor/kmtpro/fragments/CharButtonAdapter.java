/*
 * Supplies one button view per entry in the owner's morseChars list, showing the character text in
 * the selected or unselected colour according to whether it is active.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.morse.MorseChar;

class CharButtonAdapter extends BaseAdapter {
    final CharGridFragment owner;

    CharButtonAdapter(CharGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.morseChars.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the character; callers read the character from
        // owner.morseChars.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View row;
        TextView textView;
        // A new row keeps its TextView in its tag, so a recycled row gets the TextView back
        // without another lookup.
        if (convertView == null) {
            LayoutInflater inflater = owner.getActivity().getLayoutInflater();
            row = inflater.inflate(R.layout.char_button, parent, false);
            textView = (TextView) row.findViewById(R.id.char_button);
            row.setTag(textView);
        } else {
            row = convertView;
            textView = (TextView) row.getTag();
        }

        // The cast assumes every entry in morseChars is a MorseChar.
        MorseChar item = (MorseChar) owner.morseChars.get(i);
        textView.setText(item.getDisplayText(false));
        // The colour is set on every call, since a recycled row may still carry the colour of
        // another character.
        if (item.isActive()) {
            textView.setTextColor(owner.selectedTextColor);
        } else {
            textView.setTextColor(owner.unselectedTextColor);
        }

        return row;
    }
}
