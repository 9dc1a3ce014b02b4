// Stand-in for the item type of the simple_rss2_android RSS library, which no package registry
// serves. One <item> of an RSS 2.0 feed: the text of its <title> and <description>, never null
// ("" when absent). HTML markup and entities in the text are left as they are.
package at.theengine.android.simple_rss2_android;

public class RSSItem {

    String title = "";
    String description = "";

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
