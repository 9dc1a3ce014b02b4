/*
 * Pairs a feed's display name, language code and URL with its own RssFeedLoader. load hands the
 * URL to that loader, which holds the fetched stories.
 */
package uk.co.galnelor.kmtpro.morse;

public class RssFeed {

    private String name;
    private String language;
    private String url;
    private RssFeedLoader loader;
    final RssFeeds owner;

    public RssFeed(RssFeeds owner, String name, String language, String url) {
        this.owner = owner;
        this.name = name;
        this.language = language;
        this.url = url;
        loader = new RssFeedLoader(owner);
    }

    public String getName() {
        return name;
    }

    public String getLanguage() {
        return language;
    }

    public RssFeedLoader getLoader() {
        return loader;
    }

    public void load() {
        loader.update(url);
    }
}
