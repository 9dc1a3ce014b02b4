/*
 * Builds the application-wide Morse mode controller once. It fills the inherited fields from
 * application resources: settings, titles, context, and the random, custom text and RSS sources.
 * initSources then creates the word-list sources and selects the saved mode.
 */
package uk.co.galnelor.kmtpro.morse;

import android.content.Context;
import android.content.res.Resources;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;

public final class AppMorseController extends MorseModeController {

  private static AppMorseController instance;
  private Context appContext;

  private AppMorseController(Context context) {
    this.appContext = context;
  }

  public static AppMorseController getInstance(Context context) {
    if (instance == null) {
      // The current value is cleared while the singleton is built and restored afterwards.
      org.androidannotations.api.view.OnViewChangedNotifier oldInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
      // Keeping the application context means the singleton does not hold the activity that first
      // asked for it.
      instance = new AppMorseController(context.getApplicationContext());
      instance.initialize();
      org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(oldInjector);
    }
    return instance;
  }

  private void initialize() {
    settings = new AppPreferences(appContext);

    Resources res = appContext.getResources();
    activeTitle = res.getString(R.string.mode_active);
    modeTitles = res.getStringArray(R.array.mode_titles);
    context = appContext;
    recordSource = RandomMorseMode.create(appContext);
    textSource = CustomTextMorseSource.create(appContext);
    rssSource = RssMorseSource.create(appContext);

    // Must run last, because initSources reads settings, modeTitles, activeTitle and context, and
    // its mode selection may reach rssSource.
    initSources();
  }
}
