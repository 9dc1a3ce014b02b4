/*
 * Plays words picked at random from an asset list, one parsed word at a time, each followed by a
 * space. Lines are read once at construction and kept as lists of MorseChar. The word limit
 * restricts picks to the first entries, so a lower limit narrows practice to the front of the
 * file.
 */
package uk.co.galnelor.kmtpro.morse;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WordListMorseSource
  implements MorseSource {
    
  private static final String TAG = WordListMorseSource.class.getSimpleName();
  private final List words;
  private final String suffix, title;
  private final Random random;
  private int wordIndex, wordCount, charCount, charIndex;

  public WordListMorseSource(String title, String suffix, Context context, String filename,
                             int wordLimit) {
    words = new ArrayList();

    this.title = title;
    this.suffix = suffix;

    random = new Random();

    loadWords(context, filename);
    
    setWordLimit(wordLimit);

    loadNextSegment();
  }

  /**
   * A read failure is only logged and keeps whatever lines were parsed so far. Lines that parse to
   * nothing are dropped, so indexes count only usable words.
   */
  private void loadWords(Context context, String filename) {
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new InputStreamReader(context.getAssets().open(filename)));
      List wordChars;
      String wordText;
      while ((wordText = reader.readLine()) != null) {
        wordChars = MorseParser.parseWithProsigns(wordText);
        if (!wordChars.isEmpty()) {
          words.add(wordChars);
        }
      }
    } catch (IOException e) {
      Log.e(TAG, "IO Exception: " + e);
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          Log.e(TAG, "IO Exception: " + e);
        }
      }
    }
  }

  public void setWordLimit(int wordLimit) {
    // Clamps the limit to the loaded word count: a limit of 500 on a 100-word list gives 100.
    // loadNextSegment needs the result above zero, because Random.nextInt requires a positive
    // bound.
    wordCount = wordLimit >= words.size() ? words.size() : wordLimit;
  }

  @Override
  public MorseChar nextChar() {
    MorseChar c;

    if (charIndex < charCount) {
      List wordChars = (List) words.get(wordIndex);
      c = (MorseChar) wordChars.get(charIndex++);
    } else {
      loadNextSegment();
      // The space takes the place of the new word's first character, which is returned on the next
      // call.
      c = MorseTable.getChar(" ");
    }

    return c;
  }

  // Picks a random word among the first wordCount entries.
  @Override
  public void loadNextSegment() {
    charIndex = 0;
    wordIndex = random.nextInt(wordCount);
    charCount = ((List) words.get(wordIndex)).size();
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public String getStatus() {
    return Integer.toString(wordCount) + suffix;
  }
}
