/*
 * Lazily creates one shared NoisePlayer that holds the application context, so every getInstance
 * call returns the same player. Creation sets the AndroidAnnotations view-change notifier to null
 * around the constructor and init, then puts the previous notifier back.
 */
package uk.co.galnelor.kmtpro.service;

import android.content.Context;

public final class SharedNoisePlayer extends NoisePlayer {
    private static SharedNoisePlayer instance;
    private Context context;

    // used as a static singleton
    private SharedNoisePlayer(Context ctx) {
        super();
        context = ctx;
    }

    public static SharedNoisePlayer getInstance(Context context) {
        if(instance == null) {
            org.androidannotations.api.view.OnViewChangedNotifier previous = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance = new SharedNoisePlayer(context.getApplicationContext());
            instance.init();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previous);
        }
        return instance;
    }

    private void init() {
    }
}
