/*
 * Sets up a text source over the user's custom text. It loads the status suffix and title from
 * resources, then parses the stored text through the inherited init.
 */
package uk.co.galnelor.kmtpro.morse;

import android.content.Context;
import android.content.res.Resources;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;

public final class CustomTextMorseSource
  extends TextMorseSource {
  
  private Context context;

  private CustomTextMorseSource(Context context) {
    this.context = context;
    loadResources();
  }

  public static CustomTextMorseSource create(Context context) {
    return new CustomTextMorseSource(context);
  }

  private void loadResources() {
    settings = new AppPreferences(context);

    Resources res = context.getResources();
    chars = res.getString(R.string.customtext_mode_chars);
    title = res.getString(R.string.customtext_mode_title);

    // Runs after settings is assigned, because loadSequence reads the custom text from it.
    init();
  }
}
