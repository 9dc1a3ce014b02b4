package uk.co.galnelor.kmtpro.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.events.CharSetupSavedEvent;
import uk.co.galnelor.kmtpro.events.NumSelectedEvent;
import uk.co.galnelor.kmtpro.fragments.CategoryFragment;
import uk.co.galnelor.kmtpro.fragments.HomeFragment;
import uk.co.galnelor.kmtpro.morse.AppMorseController;
import uk.co.galnelor.kmtpro.morse.CharacterGroup;
import uk.co.galnelor.kmtpro.morse.MorseChar;
import uk.co.galnelor.kmtpro.morse.MorseTable;
import uk.co.galnelor.kmtpro.widgets.MessageBar;

/**
 * Character setup: a group page, then one grid page per group. The pages edit copies of the
 * table's characters; the table and the stored charset change only when the screen is left.
 */
public class CharSetupActivity
    extends AppCompatActivity
{

    AppPreferences settings;
    String[] categoryTitles;
    MessageBar messages;
    boolean[] homeSelected;
    ArrayList<MorseChar> morseChars;
    ViewPager pager;
    private boolean saveRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored state, if any, was already read by the subclass.
        if (homeSelected == null) {
            // Loads the stored charset into the table, also after a process restart.
            AppMorseController.getInstance(this);
            // One flag per group, indexed by CharacterGroup ordinal. counts() sizes its result by
            // this array, so every non-MISC group ordinal must fall below its length.
            homeSelected = new boolean[5];
            for (int i = 0; i < homeSelected.length; i++) {
                homeSelected[i] = CharacterGroup.values()[i].getEnabled();
            }
            // Copies, so toggles on the pages leave the table alone until save(). MISC characters
            // are left out, so no page shows them and save() never changes them.
            morseChars = new ArrayList<MorseChar>();
            for (Object c : MorseTable.allChars()) {
                if (((MorseChar) c).getKind() != CharacterGroup.MISC) {
                    morseChars.add(new MorseChar((MorseChar) c));
                }
            }
        }
    }

    void setupCategoryPager() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The adapter's own getItem would read the null address array. Overriding it here keeps
        // that array from being read.
        pager.setAdapter(new WebPagerAdapter(getSupportFragmentManager(), categoryTitles, null) {
            @Override
            public Fragment getItem(int position) {
                return createPage(position);
            }
        });
    }

    /**
     * The pages get the arrays and characters themselves, so their changes land here.
     */
    private Fragment createPage(int position) {
        Bundle args = new Bundle();
        Fragment page;
        // Position 1 is group ordinal 0, so the titles must list the group page first and then the
        // groups in enum order.
        if (position == 0) {
            page = new HomeFragment();
            args.putBooleanArray("homeButtons", homeSelected);
            args.putIntArray("numSelected", counts());
        } else {
            page = new CategoryFragment();
            ArrayList<MorseChar> chars = new ArrayList<MorseChar>();
            for (MorseChar c : morseChars) {
                if (c.getKind() == CharacterGroup.values()[position - 1]) {
                    chars.add(c);
                }
            }
            args.putParcelableArrayList("categoryButtons", chars);
        }
        page.setArguments(args);
        return page;
    }

    // Active characters per group, in CharacterGroup order.
    private int[] counts() {
        // Sized like homeSelected, so a group's ordinal is its index.
        int[] counts = new int[homeSelected.length];
        for (MorseChar c : morseChars) {
            if (c.isActive()) {
                counts[c.getKind().ordinal()]++;
            }
        }
        return counts;
    }

    public void selectPage(CharacterGroup group) {
        // Page 0 is the group page.
        pager.setCurrentItem(group.ordinal() + 1);
    }

    /**
     * Called when a page changes a selection. The posted counts refresh the group page, and the
     * save itself waits for onPause.
     */
    public void markSaveRequested() {
        saveRequested = true;
        EventBus.getDefault().post(new NumSelectedEvent(counts()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing is written if no page reported a change.
        if (saveRequested) {
            save();
        }
    }

    /**
     * Refuses a selection with nothing to send. The character count is kept within the sendable
     * characters, since the random source takes that many from the head of the list.
     */
    private void save() {
        // Only active characters in enabled groups can be sent. An active character in a disabled
        // group does not count.
        int sendable = 0;
        for (MorseChar c : morseChars) {
            if (c.isActive() && homeSelected[c.getKind().ordinal()]) {
                sendable++;
            }
        }
        // On refusal nothing is stored and saveRequested stays set, so the next pause tries again.
        if (sendable == 0) {
            messages.show(R.string.charsetup_none_selected);
            return;
        }
        for (int i = 0; i < homeSelected.length; i++) {
            MorseTable.setGroupEnabled(CharacterGroup.values()[i], homeSelected[i]);
        }
        for (MorseChar c : morseChars) {
            MorseTable.getChar(c.getText()).setActive(c.isActive());
        }
        // Serialized after both loops, so the stored charset holds the new group flags and active
        // states.
        settings.getCharset().put(MorseTable.serializeTable());
        // Clamped to between 1 and the sendable count. A stored 8 with 5 sendable becomes 5, and a
        // stored 3 with 10 sendable stays 3.
        settings.getNumChars().put(Math.max(1, Math.min(settings.getNumChars().get(), MorseTable.countSendable())));
        saveRequested = false;
        // Posted only after both preferences are written, so subscribers that re-read them see the
        // new values.
        EventBus.getDefault().post(new CharSetupSavedEvent());
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

}
