/*
 * Builds a MorseModeController directly, with custom text "ab" stored as the selected mode, and
 * reads its characters through MorseSourcesTest.read. One test changes repeat settings mid-stream
 * through EventBus events. The other switches between sources and checks the returned flags, title
 * and status.
 */
package uk.co.galnelor.kmtpro.morse;

import static org.junit.Assert.*;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;
import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.events.RepeatCharEvent;

@RunWith(RobolectricTestRunner.class)
public class MorseModeControllerTest {

    final Application app = RuntimeEnvironment.getApplication();
    final AppPreferences prefs = new AppPreferences(app);
    MorseModeController controller;

    private MorseModeController create() {
        prefs.getCustomText().put("ab");
        prefs.getMorseMode().put("menu_custom_text_mode");
        // The initializer assigns every field before initSources runs, because source setup reads
        // the stored mode and these sources.
        return controller = new MorseModeController() {{
            settings = prefs;
            context = app;
            modeTitles = app.getResources().getStringArray(R.array.mode_titles);
            activeTitle = app.getString(R.string.mode_active);
            recordSource = RandomMorseMode.create(app);
            textSource = CustomTextMorseSource.create(app);
            rssSource = RssMorseSource.create(app);
            initSources();
        }};
    }

    @After
    public void unregister() {
        // The default bus is shared by the whole process, so subscribers left registered would
        // receive events posted by later tests.
        EventBus.getDefault().unregister(controller);
        EventBus.getDefault().unregister(controller.recordSource);
    }

    /** Repeat: each character is played 1 + count times, a space only once; switching repeat on starts with a fresh character. */
    @Test
    public void repeatCounting() {
        prefs.getRepeatChar().put(true);
        prefs.getRepeatCharCount().put(2);
        create();
        // Repeat count 2 plays each letter three times: "aaabbb " is 7 characters, two passes make
        // 14, and one more gives "a".
        assertEquals("aaabbb aaabbb a", MorseSourcesTest.read(controller, 15));
        // Turning repeat off drops the remaining repeats of the current "a", so the next character
        // is "b".
        EventBus.getDefault().post(new RepeatCharEvent(false));
        assertEquals("b a", MorseSourcesTest.read(controller, 3));
        EventBus.getDefault().post(new RepeatCharEvent(true));
        // Turning repeat back on starts "b" with all three plays.
        assertEquals("bbb", MorseSourcesTest.read(controller, 3));
    }

    /** select* switch source and report a change only once; the stored mode picks the first source. */
    @Test
    public void selectReportsChangeOnce() {
        create();
        assertEquals("Custom text", controller.getTitle());
        assertEquals("ab ab", MorseSourcesTest.read(controller, 5));
        // Selecting the source already in use returns false, because nothing changed.
        assertFalse(controller.selectTextSource());
        assertTrue(controller.selectHundredWords());
        assertFalse(controller.selectHundredWords());
        assertEquals("100 words", controller.getTitle());
        assertEquals("100 entries active", controller.getStatus());
        assertTrue(controller.selectRecordSource());
        assertFalse(controller.selectRecordSource());
        assertTrue(controller.isRecordSourceSelected());
        // Abbreviations can be selected straight from the record source.
        assertTrue(controller.selectAbbreviations());
        assertEquals("Abbreviations", controller.getTitle());
    }
}
