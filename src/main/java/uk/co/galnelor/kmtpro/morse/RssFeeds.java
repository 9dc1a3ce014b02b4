/*
 * Builds a fixed, ordered list of feeds in the constructor and passes itself to each one as owner,
 * which is handed on to every feed's loader. Each position in the list is the feed index
 * BaseMorseSource stores in preferences, so inserting, removing or reordering entries changes
 * which feed a saved index selects.
 */
package uk.co.galnelor.kmtpro.morse;

import java.util.ArrayList;
import java.util.List;

public class RssFeeds {

    private List feeds;

    public RssFeeds() {
        populateFeeds();
    }

    private void populateFeeds() {
        feeds = new ArrayList();
        // Position 0 is this entry; an index saved earlier keeps pointing at whatever ends up at
        // its position.
        feeds.add(new RssFeed(this, "ARRL News", "EN", "http://www.arrl.org/news/rss"));
        feeds.add(new RssFeed(this, "RSGB News", "EN", "http://rsgb.org/main/feed"));
        feeds.add(new RssFeed(this, "AmateurRadio.com", "EN", "http://feeds.feedburner.com/amateurradiocom"));
        feeds.add(new RssFeed(this, "Amateur Radio Newsline", "EN", "http://www.arnewsline.org/news/rss.xml"));
        feeds.add(new RssFeed(this, "Southgate Amateur Radio News", "EN", "http://www.southgatearc.org/sarc.rss"));
        feeds.add(new RssFeed(this, "Google News", "EN", "http://news.google.com/news?pz=1&cf=all&ned=uk&hl=en&output=rss"));
        feeds.add(new RssFeed(this, "Yahoo News World", "EN", "https://uk.news.yahoo.com/rss/world"));
        feeds.add(new RssFeed(this, "CNN Top Stories", "EN", "http://rss.cnn.com/rss/edition.rss"));
        feeds.add(new RssFeed(this, "BBC News World", "EN", "http://feeds.bbci.co.uk/news/world/rss.xml"));
        feeds.add(new RssFeed(this, "BBC News US & Canada", "EN", "http://feeds.bbci.co.uk/news/world/us_and_canada/rss.xml"));
        feeds.add(new RssFeed(this, "BBC News Europe", "EN", "http://feeds.bbci.co.uk/news/world/europe/rss.xml"));
        feeds.add(new RssFeed(this, "Die Welt", "DE", "http://www.welt.de/?service=Rss"));
        feeds.add(new RssFeed(this, "Android Central", "EN", "http://feeds2.feedburner.com/androidcentral"));
        feeds.add(new RssFeed(this, "Talk Android", "EN", "http://feeds.feedburner.com/AndroidNewsGoogleAndroidForums"));
        feeds.add(new RssFeed(this, "Apple News", "EN", "http://images.apple.com/main/rss/hotnews/hotnews.rss"));
        feeds.add(new RssFeed(this, "TechCrunch", "EN", "http://feeds.feedburner.com/TechCrunch"));
        feeds.add(new RssFeed(this, "WIRED Top Stories", "EN", "http://feeds.wired.com/wired/index"));
        feeds.add(new RssFeed(this, "CNET News", "EN", "http://www.cnet.com/rss/news/"));
        feeds.add(new RssFeed(this, "NASA Breaking News", "EN", "http://www.nasa.gov/rss/dyn/breaking_news.rss"));
        feeds.add(new RssFeed(this, "Dictionary WOTD", "EN", "http://dictionary.reference.com/wordoftheday/wotd.rss"));
    }

    /**
     * Returns the live list, not a copy, so changes made by callers alter what getFeed and saved
     * indexes resolve to.
     */
    public List getFeeds() {
        return feeds;
    }

    /**
     * An index outside 0 to size-1 throws IndexOutOfBoundsException from ArrayList.get.
     */
    public RssFeed getFeed(int i) {
        return (RssFeed)(feeds.get(i));
    }
}
