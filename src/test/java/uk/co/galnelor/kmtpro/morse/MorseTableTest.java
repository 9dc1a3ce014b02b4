/*
 * Exercises the static Morse character table, the text parsers and the statistics scoring under
 * Robolectric. MorseTable holds shared static state, so reset() runs after each test and reloads
 * the charset stored in AppPreferences; tests also call it directly as a step. join flattens a
 * list of characters, strings and nulls into one string, so each expected result can be written as
 * plain text.
 */
package uk.co.galnelor.kmtpro.morse;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.service.MorseServiceClient;

@RunWith(RobolectricTestRunner.class)
public class MorseTableTest {

    /**
     * Nulls become "#", MorseChar items give their getText(), and anything else is concatenated as
     * it is; for example [a, null, "b"] gives "a#b".
     */
    static String join(List l) {
        String s = "";
        for (Object o : l) s += o == null ? "#" : o instanceof MorseChar ? ((MorseChar) o).getText() : o;
        return s;
    }

    @After
    public void reset() {
        MorseTable.deserializeTable(new AppPreferences(RuntimeEnvironment.getApplication()).getCharset().get());
    }

    /** The default charset restores the table as built: the first 40 Koch characters sendable, in order. */
    @Test
    public void defaultCharsetAndSendable() {
        // Disturbs a group flag and one character's active flag, so the following reset() has
        // something to undo.
        MorseTable.setGroupEnabled(CharacterGroup.ALPHABETIC, false);
        MorseTable.getChar(":").setActive(true);
        reset();
        for (MorseChar c : (List<MorseChar>) MorseTable.allChars())
            if (c.getKind() != CharacterGroup.MISC) {
                // For every non-MISC character the enabled and active flags must agree; the
                // character text is the failure message.
                assertEquals(c.getText(), c.isEnabled(), c.isActive());
                assertTrue(c.getKind().getEnabled());
            }
        assertEquals(40, MorseTable.countSendable());
        assertEquals("kmr", join(MorseTable.sendableHead(3)));
        // With exactly 40 sendable characters, the 40th is "x" and asking for a 41st throws.
        assertEquals("x", join(MorseTable.sendableHead(40).subList(39, 40)));
        assertThrows(IndexOutOfBoundsException.class, () -> MorseTable.sendableHead(41));
    }

    /** serializeTable/deserializeTable keep every active flag (the first one too) and group flag. */
    @Test
    public void serializeRoundTrip() {
        MorseTable.getChar("k").setActive(false);
        MorseTable.getChar("<sos>").setActive(true);
        MorseTable.setGroupEnabled(CharacterGroup.NUMERIC, false);
        // The table is reset before loading the saved string, so the asserts prove the flags come
        // from the string and not from leftover state.
        String saved = MorseTable.serializeTable();
        reset();
        MorseTable.deserializeTable(saved);
        assertFalse(MorseTable.getChar("k").isActive());
        assertTrue(MorseTable.getChar("<sos>").isPlayable());
        assertFalse(CharacterGroup.NUMERIC.getEnabled());
        assertTrue(CharacterGroup.PUNCTUATION.getEnabled());
        assertEquals(30, MorseTable.countSendable());
        // Because "k" is now inactive, the sendable head starts at "mr" instead of "km".
        assertEquals("mr", join(MorseTable.sendableHead(2)));
    }

    /** parseText folds white space, keeps prosigns whole and drops unknown and upper-case characters. */
    @Test
    public void parseText() {
        // The tab, newlines and runs of spaces collapse to single spaces and the ends are trimmed;
        // "#", "X" and "<AR>" are dropped.
        assertEquals("a b<ar>c", join(MorseParser.parseText(" \ta \n\n b<ar>c#X<AR> ")));
        assertThrows(IllegalArgumentException.class, () -> MorseParser.parseText(null));
    }

    /** parseWithProsigns keeps prosigns whole and gives null for unknown characters, an unclosed '<' too. */
    @Test
    public void parseWithProsigns() {
        // Trace: "a", then "<kn>", then null for "#", null for "B", the space, and one null for
        // the unknown prosign "<zz>".
        assertEquals("a<kn>## #", join(MorseParser.parseWithProsigns("a<kn>#B <zz>")));
        // The unclosed "<" yields one null, and "ar" is then read as two plain letters.
        assertEquals("a#ar", join(MorseParser.parseWithProsigns("a<ar")));
    }

    /** collectHalves appends the second half, then its second half, down to one element. */
    @Test
    public void collectHalves() {
        // The whole list [a,b,c,d], then its second half [c,d], then [d]; for three elements the
        // second half starts at index 1, giving [b,c] and then [c].
        assertEquals("abcdcdd", join(MorseParser.collectHalves(asList("a", "b", "c", "d"))));
        assertEquals("abcbcc", join(MorseParser.collectHalves(asList("a", "b", "c"))));
        assertEquals("a", join(MorseParser.collectHalves(asList("a"))));
        assertEquals("", join(MorseParser.collectHalves(new ArrayList())));
    }

    /** analyse: matched characters correct, missed ones errors, extra typing ignored; runs once only. */
    @Test
    public void statistics() {
        MorseStatistics stats = new MorseStatistics();
        // A stub client fixes the sent history at "abcab", so no service has to run.
        stats.service = new MorseServiceClient() {
            @Override
            public List getMorseHistory() {
                return MorseParser.parseText("abcab");
            }
        };
        // Sent "abcab" against typed "abaxb": a and b match, c is missed, the next a matches, x is
        // extra, and b matches. That gives 4 correct and 1 error, so accuracy is 4/5 = 80%.
        stats.analyse("abaxb");
        assertEquals(4, stats.getCorrectCount());
        assertEquals(1, stats.getErrorCount());
        assertEquals(80f, stats.getAccuracy(), 0.01f);
        String res = "";
        for (MorseCharStats s : (List<MorseCharStats>) stats.getResults())
            res += s.getLabel() + s.getCorrect() + "/" + s.getErrors() + "=" + (int) s.getPercent() + " ";
        assertEquals("a2/0=100 b2/0=100 c0/1=0 ", res);
        List first = stats.getResults();
        // A second analysis must change nothing: the same results list instance and the same
        // counts.
        stats.analyse("zzzzz");
        assertSame(first, stats.getResults());
        assertEquals(4, stats.getCorrectCount());
    }
}
