// Stand-in for the callback type of the simple_rss2_android RSS library, which no package registry
// serves. SimpleRss2Parser calls exactly one of these methods, on the main thread: onFeedParsed with
// the feed's items, or onError when the fetch or the parse fails.
package at.theengine.android.simple_rss2_android;

import java.util.List;

public abstract class SimpleRss2ParserCallback {

    public abstract void onFeedParsed(List<RSSItem> items);

    public abstract void onError(Exception ex);
}
