// Stand-in for the parser of the simple_rss2_android RSS library, which no package registry serves.
// parseAsync() returns at once; a worker thread fetches the URL with URL.openConnection(), follows
// HTTP redirects by hand (also http -> https) up to 5 hops, parses the rss/channel/item elements
// with XmlPullParser (the encoding comes from the XML document), and then calls the callback once
// on the main thread: onFeedParsed(items) in document order, or onError(ex) on an I/O or parse
// error (a document whose root is not <rss> counts as a parse error).
package at.theengine.android.simple_rss2_android;

import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class SimpleRss2Parser {

    private static final int MAX_REDIRECTS = 5;
    private static final int TIMEOUT_MILLIS = 15000;

    private final String url;
    private final SimpleRss2ParserCallback callback;

    public SimpleRss2Parser(String url, SimpleRss2ParserCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public void parseAsync() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(() -> {
            List<RSSItem> items;
            try {
                items = fetchAndParse();
            } catch (IOException | XmlPullParserException | RuntimeException ex) {
                mainHandler.post(() -> callback.onError(ex));
                return;
            }
            mainHandler.post(() -> callback.onFeedParsed(items));
        }, "simple-rss2-parser");
        worker.setDaemon(true);
        worker.start();
    }

    private List<RSSItem> fetchAndParse() throws IOException, XmlPullParserException {
        URLConnection connection = open();
        try (InputStream in = connection.getInputStream()) {
            return parse(in);
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    private URLConnection open() throws IOException {
        URL current = new URL(url);
        for (int hop = 0; ; hop++) {
            URLConnection connection = current.openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (!(connection instanceof HttpURLConnection)) {
                return connection;
            }
            HttpURLConnection http = (HttpURLConnection) connection;
            http.setInstanceFollowRedirects(false);
            int code = http.getResponseCode();
            if (code == 301 || code == 302 || code == 303 || code == 307 || code == 308) {
                String location = http.getHeaderField("Location");
                http.disconnect();
                if (location == null) {
                    throw new IOException("HTTP " + code + " without Location from " + current);
                }
                if (hop >= MAX_REDIRECTS) {
                    throw new IOException("Too many redirects from " + url);
                }
                current = new URL(current, location);
            } else if (code < 200 || code >= 300) {
                http.disconnect();
                throw new IOException("HTTP " + code + " from " + current);
            } else {
                return http;
            }
        }
    }

    private static List<RSSItem> parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser take it from the byte order mark or the XML declaration.
        parser.setInput(in, null);
        List<RSSItem> items = new ArrayList<RSSItem>();
        boolean inChannel = false;
        RSSItem item = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG && event != XmlPullParser.END_TAG) {
                continue;
            }
            // RSS 2.0 elements have no namespace; this skips e.g. media:title and dc:description.
            String name = "".equals(parser.getNamespace()) ? parser.getName() : null;
            int depth = parser.getDepth();
            if (event == XmlPullParser.START_TAG) {
                if (depth == 1 && !"rss".equals(name)) {
                    throw new XmlPullParserException("Not an RSS 2.0 document: <" + parser.getName() + ">");
                } else if (depth == 2) {
                    inChannel = "channel".equals(name);
                } else if (depth == 3 && inChannel && "item".equals(name)) {
                    item = new RSSItem();
                } else if (depth == 4 && item != null && "title".equals(name)) {
                    item.title = parser.nextText().trim();
                } else if (depth == 4 && item != null && "description".equals(name)) {
                    item.description = parser.nextText().trim();
                }
            } else if (depth == 3 && item != null) {
                items.add(item);
                item = null;
            }
        }
        return items;
    }
}
