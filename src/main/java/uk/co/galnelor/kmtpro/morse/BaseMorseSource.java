/*
 * Plays the stories of one selected RSS feed as a stream of MorseChar objects, one story title or
 * description at a time. nextChar walks currentChars, and when they run out it calls
 * loadNextSegment, which pulls the next story from the feed's loader and wraps to the first story
 * after the last. Subclasses must set appSettings and feeds before calling loadSettings, which
 * binds currentFeed and feedLoader.
 */
package uk.co.galnelor.kmtpro.morse;

import android.content.Context;

import java.util.List;

import uk.co.galnelor.kmtpro.application.AppPreferences;

public class BaseMorseSource implements MorseSource {

    protected Context context;
    protected String title;
    protected String updatingLabel;
    protected String failedLabel;
    protected String storyLabel;
    protected String storiesLabel;
    protected RssFeeds feeds;
    protected AppPreferences appSettings;

    private RssFeed currentFeed;
    private RssFeedLoader feedLoader;
    private int feedIndex;
    private int segmentIndex;
    private int charIndex;
    private int segmentLength;
    private List currentChars;
    private boolean titlesOnly;

    protected void loadSettings() {
        feedIndex = appSettings.getCurrentRssFeed().get();
        titlesOnly = appSettings.getRssFeedByTitle().get();
        setFeedIndex(feedIndex, false);
    }


    /**
     * Only segmentIndex is reset, so chars already in currentChars keep playing and the next
     * segment comes from the new loader at story 0. Passing false skips the preference write, as
     * loadSettings does.
     */
    public void setFeedIndex(int index, boolean update) {
        feedIndex = index;
        currentFeed = feeds.getFeed(feedIndex);
        feedLoader = currentFeed.getLoader();
        segmentIndex = 0;

        if (update) appSettings.getCurrentRssFeed().put(index);
    }

    /**
     * Reloads at once from story 0, so the change reaches the next char rather than waiting for
     * the current story to end.
     */
    public void setTitlesOnly(boolean titlesOnly) {
        segmentIndex = 0;
        this.titlesOnly = titlesOnly;
        loadNextSegment();
    }

    @Override
    public MorseChar nextChar() {
        MorseChar nextChar;
        // Both counters start at 0, so the first call loads a segment and returns a space.
        // Example: with title chars [a, b] loaded, calls return a, b, then a space while the next
        // story loads.
        if (charIndex < segmentLength) {
            nextChar = (MorseChar)(currentChars.get(charIndex));
            charIndex += 1;
        }
        else {
            loadNextSegment();
            nextChar = MorseTable.getChar(" ");
        }
        return nextChar;
    }

    @Override
    public void loadNextSegment() {
        charIndex = 0;
        // Past the last story it wraps to the first; with zero stories (not loaded yet, or an
        // empty feed) nothing is left to play, so nextChar returns spaces.
        if (segmentIndex < feedLoader.getSize()) {

            if (titlesOnly) {
                currentChars = feedLoader.getTitle(segmentIndex);
            }
            else {
                currentChars = feedLoader.getDescription(segmentIndex);
            }
            segmentLength = currentChars.size();
            segmentIndex += 1;
        }
        else {
            segmentIndex = 0;
            segmentLength = 0;
            if (feedLoader.getSize() > 0) loadNextSegment();
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getStatus() {
        // Example result: name + " (" + last-updated text + ", 3" + storiesLabel. A ready loader
        // wins over failed or updating; with none of the three, only the name is returned.
        String s = currentFeed.getName();
        if (feedLoader.isReady()) {
            s += " (";
            s += feedLoader.getLastUpdated();
            s += ", ";
            s += feedLoader.getSize();
            // Uses the plural label for any count but one.
            if (feedLoader.getSize() != 1) {
                s+= storiesLabel;
            }
            else {
                s += storyLabel;
            }
        }
        else if (feedLoader.isFailed()) {
            s += failedLabel;
        }
        else if (feedLoader.isUpdating()) {
            s += updatingLabel;
        }
        return s;
    }

    public int getFeedIndex() {
        return feedIndex;
    }

    /**
     * Fetches only when a loader exists and reports empty, so repeated calls don't refetch; reload
     * always fetches.
     */
    public void reloadIfNeeded() {
        if ((feedLoader != null) && (feedLoader.isEmpty()))
            currentFeed.load();
    }

    public void reload() {
        currentFeed.load();
    }

    public boolean hasStories() {
        return feedLoader.isReady();
    }

    public void resetSegment() {
        segmentIndex = 0;
    }

}
