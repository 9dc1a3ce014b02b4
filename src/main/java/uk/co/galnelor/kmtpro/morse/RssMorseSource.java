/*
 * Fills the base source's labels and settings from Android string resources and starts playback
 * from the saved feed. It can only be built through create.
 */
package uk.co.galnelor.kmtpro.morse;

import android.content.Context;
import android.content.res.Resources;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;

public final class RssMorseSource extends BaseMorseSource {

    private Context appContext;

    private RssMorseSource(Context context) {
        appContext = context;
        initialize();
    }

    public static RssMorseSource create(Context context) {
        return new RssMorseSource(context);
    }

    /**
     * loadSettings must come last: it reads appSettings and indexes into feeds, so both have to be
     * assigned before it runs.
     */
    private void initialize() {
        appSettings = new AppPreferences(appContext);
        Resources res = appContext.getResources();
        updatingLabel = res.getString(R.string.rss_mode_updating);
        storyLabel = res.getString(R.string.rss_mode_story);
        failedLabel = res.getString(R.string.rss_mode_failed);
        storiesLabel = res.getString(R.string.rss_mode_stories);
        title = res.getString(R.string.rss_mode_title);
        context = appContext;
        feeds = MorseEngine.getInstance(appContext);
        loadSettings();
    }

}
