package uk.co.galnelor.kmtpro.morse;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.events.LockGroupEvent;

@RunWith(RobolectricTestRunner.class)
public class MorseSourcesTest {

    final Application app = RuntimeEnvironment.getApplication();
    final AppPreferences prefs = new AppPreferences(app);

    /**
     * Joins the text of n characters; a prosign adds its whole text.
     */
    static String read(MorseSource src, int n) {
        String s = "";
        for (int i = 0; i < n; i++) s += src.nextChar().getText();
        return s;
    }

    /** Random groups: locked groups have exactly the maximum size, unlocked 1 to maximum; a space between. */
    @Test
    public void randomGroups() {
        prefs.getNumChars().put(3);
        prefs.getMaxGroupSize().put(4);
        prefs.getLockGroup().put(true);
        RandomMorseMode src = RandomMorseMode.create(app);
        // Unregistered so only the onEvent call below changes the source, not events posted by
        // other tests.
        EventBus.getDefault().unregister(src);
        // With 3 characters the set is k, m, r, and the latest is r.
        assertEquals("Groups of 4, latest: r", src.getStatus());
        String[] groups = read(src, 400).split(" ");
        // The last group is skipped because reading can stop part way through it.
        for (int i = 0; i < groups.length - 1; i++) assertTrue(groups[i].matches("[kmr]{4}"));
        src.onEvent(new LockGroupEvent(false));
        assertEquals("Groups of 1-4, latest: r", src.getStatus());
        // Indexed by group length, 1 to 4.
        boolean[] seen = new boolean[5];
        groups = read(src, 1000).split(" ");
        // The first group is skipped too: it carries on from where the previous read stopped.
        for (int i = 1; i < groups.length - 1; i++) {
            assertTrue(groups[i].matches("[kmr]{1,4}"));
            seen[groups[i].length()] = true;
        }
        assertTrue(seen[1] && seen[2] && seen[3] && seen[4]);
    }

    /** With recent characters on, the latest character is drawn more often than older ones. */
    @Test
    public void randomFavoursRecent() {
        prefs.getNumChars().put(4);
        prefs.getRecentChars().put(true);
        RandomMorseMode src = RandomMorseMode.create(app);
        EventBus.getDefault().unregister(src);
        // With 4 characters the latest is s.
        assertEquals("s", src.getCurrentChar().getText());
        String s = read(src, 7000);
        int latest = s.replaceAll("[^s]", "").length(), old = s.replaceAll("[^k]", "").length();
        // Random draws: over 7000 characters, s must come up more than twice as often as the
        // oldest, k, and k must still come up.
        assertTrue(latest + " vs " + old, latest > 2 * old && old > 0);
    }

    /** Word lists: words end with a space, the limit picks among the first words and is capped at the file's size. */
    @Test
    public void wordList() {
        WordListMorseSource src = new WordListMorseSource("t", " active", app, "data/100 words.txt", 1);
        // Limit 1 picks only "the"; 12 characters are 3 × "the ".
        assertEquals("the the the ", read(src, 12));
        assertEquals("1 active", src.getStatus());
        // 1000 is capped at the file's 100 words.
        src.setWordLimit(1000);
        assertEquals("100 active", src.getStatus());
        assertThrows(IllegalArgumentException.class,
                () -> new WordListMorseSource("t", "", app, "data/none.txt", 10));
    }

    /** Custom text is lower-cased and played in a loop with a space after each pass. */
    @Test
    public void customText() {
        prefs.getCustomText().put("Ab  C");
        TextMorseSource src = CustomTextMorseSource.create(app);
        // "Ab  C" becomes "ab c", 4 characters; two passes with their spaces make 10, then "a".
        assertEquals("ab c ab c a", read(src, 11));
        assertEquals("4 characters", src.getStatus());
    }

    /** Serves the items as the source's feed and loads it. */
    private RssFeedLoader load(RssMorseSource src, String items) throws Exception {
        // Port 0 takes any free port, bound to loopback only.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            byte[] b = ("<rss><channel>" + items + "</channel></rss>").getBytes();
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        server.start();
        // The loader comes from the shared engine, so its state outlives this test; callers reset
        // its status in finally.
        RssFeedLoader loader = MorseEngine.getInstance(app).getFeed(src.getFeedIndex()).getLoader();
        try {
            loader.update("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            long end = System.currentTimeMillis() + 10000;
            while (loader.isUpdating() && System.currentTimeMillis() < end) {
                Thread.sleep(10);
                // Idling lets whatever the loader posts to the main looper run while it updates.
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop(0);
        }
        return loader;
    }

    /** RSS status uses the singular label for one story (RssTest covers stories, updating, failed and wrap). */
    @Test
    public void rssOneStory() throws Exception {
        RssMorseSource src = RssMorseSource.create(app);
        RssFeedLoader loader = load(src, "<item><title>Ab</title><description>x</description></item>");
        try {
            assertEquals("ARRL News (" + loader.getLastUpdated() + ", 1 story)", src.getStatus());
            // Playing starts with a space before the first story.
            assertEquals(" ab ab", read(src, 6));
        } finally {
            loader.status = MorseStatus.EMPTY;
        }
    }

    /** A feed with no stories plays spaces; a story whose title gives no characters keeps the stories in line. */
    @Test
    public void rssEmptyStories() throws Exception {
        RssMorseSource src = RssMorseSource.create(app);
        RssFeedLoader loader = load(src, "");
        try {
            src.setTitlesOnly(true);
            // An empty feed gives only spaces.
            assertEquals("  ", read(src, 2));
            load(src, "<item><title></title><description>x</description></item><item><title>Ab</title><description>y</description></item>");
            src.setTitlesOnly(true);
            // The empty title gives only its space, and the next story still plays in its place.
            assertEquals(" ab  a", read(src, 6));
        } finally {
            loader.status = MorseStatus.EMPTY;
        }
    }
}
