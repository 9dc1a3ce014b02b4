/*
 * Holds a grid of Morse characters whose active flags are changed one at a time through toggleItem
 * or in bulk, and afterwards asks the grid adapter to redraw. Every bulk action except setDefaults
 * walks morseChars through setCharDeselected, which, when activating an unsent char, first clears
 * every char sharing its index. gridView and morseChars must be assigned before initView, and
 * refreshAdapter does nothing until initView has built the adapter.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.GridView;

import java.util.ArrayList;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.morse.MorseChar;

public class CharGridFragment extends Fragment {

    private CharButtonAdapter adapter;
    protected GridView gridView;
    protected int selectedTextColor;
    protected int unselectedTextColor;
    protected ArrayList morseChars;

    private void initAdapter() {
        adapter = new CharButtonAdapter(this);
        gridView.setAdapter(adapter);
    }

    private void initListeners() {
        gridView.setOnItemClickListener(new CharItemClickListener(this));
    }

    final void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * deselect true just deactivates; false activates the char after clearing every char with the
     * same index when this one is unsent, e.g. positions 2 and 7 both at index 5 with 2 active:
     * activating 7 clears 2, leaving only 7 active.
     */
    private void setCharDeselected(int index, boolean deselect)  {
        if (deselect) {
            ((MorseChar)morseChars.get(index)).setActive(false);
        } else {
            // Deselect shared index
            if (!((MorseChar) morseChars.get(index)).isSent()) {
                int idx = ((MorseChar) morseChars.get(index)).getIndex();
                for (MorseChar mc : (ArrayList<MorseChar>)morseChars) {
                    if (mc.getIndex() == idx) {
                        mc.setActive(false);
                    }
                }
            }
            ((MorseChar)morseChars.get(index)).setActive(true);
        }
    }

    void toggleItem(int index)  {
        setCharDeselected(index, ((MorseChar)morseChars.get(index)).isActive());
    }

    protected void invertSelection() {
            // Toggles run in list order, so activating a later char can clear one just toggled on:
            // two inactive unsent chars sharing an index end with only the second active.
            for (int i = 0; i < morseChars.size(); i++) {
                toggleItem(i);
            }
            refreshAdapter();
    }

    protected void randomizeSelection() {
        for (int i = 0; i < morseChars.size(); i++) {
            setCharDeselected(i, (Math.random() < 0.5));
        }
        refreshAdapter();
    }

    protected void setDefaults() {
        for (MorseChar mc: (ArrayList<MorseChar>) morseChars) {
            mc.setActive(mc.isEnabled());
        }
        refreshAdapter();
    }

    protected void initView() {
        initAdapter();
        initListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.charsetup, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    protected void selectAll() {
        // Activates every char.
        for (int i = 0; i < morseChars.size(); i++) {
            setCharDeselected(i, false);
        }
        refreshAdapter();
    }

    protected void selectNone() {
        // Deactivates every char.
        for (int i = 0; i < morseChars.size(); i++) {
            setCharDeselected(i, true);
        }
        refreshAdapter();
    }

}
