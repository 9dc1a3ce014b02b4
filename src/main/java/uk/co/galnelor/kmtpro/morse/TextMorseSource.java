/*
 * Plays a parsed, lowercased copy of the stored custom text one character at a time. After each
 * full pass it returns a space and starts again from the first character.
 */
package uk.co.galnelor.kmtpro.morse;

import java.util.List;
import java.util.Locale;

import uk.co.galnelor.kmtpro.application.AppPreferences;

public class TextMorseSource
  implements MorseSource {
    
  protected String title;
  protected String chars;
  protected AppPreferences settings;
  private int position;
  private int length;
  private List sequence;

  protected void init() {
    loadSequence();
  }

  public MorseChar nextChar() {
    MorseChar c;

    if (position < length) {
      c = (MorseChar) sequence.get(position++);
    } else {
      loadNextSegment();
      // An empty text yields only spaces, since a length of 0 sends every call here.
      c = MorseTable.getChar(" ");
    }

    return c;
  }

  public void loadNextSegment() {
    position = 0;
  }

  public String getTitle() {
    return title;
  }

  public String getStatus() {
    // The status is the character count followed by the suffix held in chars.
    return Integer.toString(length) + chars;
  }

  public void loadSequence() {
    sequence = MorseParser.parseText(settings.getCustomText().get().toLowerCase(Locale.ENGLISH));
    length = sequence.size();
    loadNextSegment();
  }
}
