/*
 * Holds the Morse sources (random, custom text, RSS and five word lists) and forwards nextChar,
 * loadNextSegment, getTitle and getStatus to the active one. Subclasses fill settings, context,
 * the titles and the three protected sources, then call initSources. initSources builds the word
 * lists, reads the repeat settings, selects the saved mode and subscribes to the event bus. Each
 * select method switches source and posts ModeChangedEvent, returning true only on a real change
 * so the caller knows to reload the service. Count, repeat, custom text and RSS events update the
 * matching source.
 */
package uk.co.galnelor.kmtpro.morse;

import android.content.Context;

import uk.co.galnelor.kmtpro.events.AbbrCountEvent;
import uk.co.galnelor.kmtpro.events.CallsignCountEvent;
import uk.co.galnelor.kmtpro.events.CustomTextResetEvent;
import uk.co.galnelor.kmtpro.events.ModeChangedEvent;
import uk.co.galnelor.kmtpro.events.OneHundredWordsLimitEvent;
import uk.co.galnelor.kmtpro.events.OneThousandWordsLimitEvent;
import uk.co.galnelor.kmtpro.events.QsoCountEvent;
import uk.co.galnelor.kmtpro.events.RepeatCharCountEvent;
import uk.co.galnelor.kmtpro.events.RepeatCharEvent;
import uk.co.galnelor.kmtpro.events.RssItemSelectedEvent;
import uk.co.galnelor.kmtpro.application.AppPreferences;

public class MorseModeController
  implements MorseSource {
  
  /**
   * Null until applyMenuMode selects a source; a saved mode matching no case leaves it null.
   */
  private MorseSource activeSource;
  private WordListMorseSource hundredWordsSource, thousandWordsSource, qsoSource, callsignSource,
                              abbreviationsSource;
  private boolean repeatEnabled;
  /**
   * repeatCounter counts how many times currentChar has been returned again; once it reaches
   * repeatLimit, the next call fetches a new character.
   */
  private int repeatCounter, repeatLimit;
  private MorseChar currentChar;
  
  protected AppPreferences settings;
  protected Context context;
  protected String[] modeTitles;
  protected String activeTitle;
  protected RandomMorseSource recordSource;
  protected TextMorseSource textSource;
  protected BaseMorseSource rssSource;

  protected void initSources() {
    // Titles are taken from modeTitles by position, using indices 0 to 3 and 6, so the array needs
    // at least seven entries.
    hundredWordsSource = new WordListMorseSource(modeTitles[0],
                                                 activeTitle,
                                                 context,
                                                 "data/100 words.txt",
                                                 settings.getWords100Count().get());
    thousandWordsSource = new WordListMorseSource(modeTitles[1],
                                                  activeTitle,
                                                  context,
                                                  "data/1000 words.txt",
                                                  settings.getWords1000Count().get());
    qsoSource = new WordListMorseSource(modeTitles[2],
                                        activeTitle,
                                        context,
                                        "data/200 qsos.txt",
                                        settings.getQsoCount().get());
    callsignSource = new WordListMorseSource(modeTitles[3],
                                             activeTitle,
                                             context,
                                             "data/5000 callsigns.txt",
                                             settings.getCallsignCount().get());
    abbreviationsSource = new WordListMorseSource(modeTitles[6],
                                                  activeTitle,
                                                  context,
                                                  "data/abbreviations.txt",
                                                  settings.getAbbrCount().get());
      
    repeatEnabled = settings.getRepeatChar().get();
    repeatLimit = settings.getRepeatCharCount().get();      
    // No character has been fetched yet, so the first call fetches one.
    repeatCounter = repeatLimit;
      
    // Must come after the word lists are built, since the saved mode may select one of them.
    applyMenuMode();
    // Registration lets the onEvent methods receive setting changes; under EventBus rules they run
    // on the posting thread.
    de.greenrobot.event.EventBus.getDefault().register(this);
  }

  public void setRssTitlesOnly(boolean titlesOnly) {
    rssSource.setTitlesOnly(titlesOnly);
  }

  // When repeating, each character is returned repeatLimit more times; a space is not repeated.
  public MorseChar nextChar() {
    MorseChar c;
    if (repeatEnabled) {
      // With repeatLimit 2, a fetch sets the counter to 0. The next two calls return the same
      // character (0<2, then 1<2), and the third finds 2 and fetches again, so each character
      // plays three times.
      if (repeatCounter++ < repeatLimit) {
        c = currentChar;
      } else {
        repeatCounter = 0;
        currentChar = activeSource.nextChar();
        if (" ".equals(currentChar.getText())) {
          // Setting the counter to the limit makes the next call fetch again, so a gap between
          // words plays only once.
          repeatCounter = repeatLimit;
        }
        c = currentChar;
      }
    } else {
      c = activeSource.nextChar();
    }
    return c;
  }

  public void loadNextSegment() {
    if (repeatEnabled) {
      // The next call fetches fresh rather than replaying the last character of the old segment.
      repeatCounter = repeatLimit;
    }
    activeSource.loadNextSegment();
  }

  /**
   * Reads the random source's current character whichever source is active.
   */
  public MorseChar nextRecordChar() {
    return recordSource.getCurrentChar();
  }

  public String getTitle() {
    return activeSource.getTitle();
  }

  public String getStatus() {
    return activeSource.getStatus();
  }

  public boolean selectRecordSource() {
    // The result tells the caller whether the playback service must reload; reselecting the active
    // source posts nothing and returns false.
    boolean reloadService = false;
    if (activeSource != recordSource) {
      activeSource = recordSource;
      de.greenrobot.event.EventBus.getDefault().post(new ModeChangedEvent());
      reloadService = true;
    }
    return reloadService;
  }

  public boolean isRecordSourceSelected() {
    return activeSource == recordSource;
  }

  public boolean isRssSourceSelected() {
    return activeSource == rssSource;
  }

  public boolean isRssReady() {
    return rssSource.hasStories();
  }

  public boolean selectHundredWords() {
    boolean reloadService = false;
    if (activeSource != hundredWordsSource) {
      activeSource = hundredWordsSource;
      de.greenrobot.event.EventBus.getDefault().post(new ModeChangedEvent());
      reloadService = true;
    }
    return reloadService;
  }

  public boolean selectThousandWords() {
    boolean reloadService = false;
    if (activeSource != thousandWordsSource) {
      activeSource = thousandWordsSource;
      de.greenrobot.event.EventBus.getDefault().post(new ModeChangedEvent());
      reloadService = true;
    }
    return reloadService;
  }

  public boolean selectQsos() {
    boolean reloadService = false;
    if (activeSource != qsoSource) {
      activeSource = qsoSource;
      de.greenrobot.event.EventBus.getDefault().post(new ModeChangedEvent());
      reloadService = true;
    }
    return reloadService;
  }

  public boolean selectCallsigns() {
    boolean reloadService = false;
    if (activeSource != callsignSource) {
      activeSource = callsignSource;
      de.greenrobot.event.EventBus.getDefault().post(new ModeChangedEvent());
      reloadService = true;
    }
    return reloadService;
  }

  public boolean selectAbbreviations() {
    boolean reloadService = false;
    if (activeSource != abbreviationsSource) {
      activeSource = abbreviationsSource;
      de.greenrobot.event.EventBus.getDefault().post(new ModeChangedEvent());
      reloadService = true;
    }
    return reloadService;
  }

  public boolean selectTextSource() {
    boolean reloadService = false;
    if (activeSource != textSource) {
      activeSource = textSource;
      de.greenrobot.event.EventBus.getDefault().post(new ModeChangedEvent());
      reloadService = true;
    }
    return reloadService;
  }

  public void onEvent(QsoCountEvent event) {
    // Each limit change posts ModeChangedEvent whether or not that source is active.
    qsoSource.setWordLimit(event.getValue());
    de.greenrobot.event.EventBus.getDefault().post(new ModeChangedEvent());
  }

  public void onEvent(RepeatCharEvent event) {
    repeatEnabled = event.getValue();
    // A new repeat run starts with a fresh character, not one left from an earlier run.
    repeatCounter = repeatLimit;
  }

  public void onEvent(RepeatCharCountEvent event) {
    // Changing the limit does not reset the counter; a run in progress uses the new limit from the
    // next call.
    repeatLimit = event.getValue();
  }

  public void onEvent(OneThousandWordsLimitEvent event) {
    thousandWordsSource.setWordLimit(event.getValue());
    de.greenrobot.event.EventBus.getDefault().post(new ModeChangedEvent());
  }

  public void onEvent(OneHundredWordsLimitEvent event) {
    hundredWordsSource.setWordLimit(event.getValue());
    de.greenrobot.event.EventBus.getDefault().post(new ModeChangedEvent());
  }

  public void onEvent(CustomTextResetEvent event) {
    // Rereads and reparses the stored custom text, restarting it from its first character.
    textSource.loadSequence();
    de.greenrobot.event.EventBus.getDefault().post(new ModeChangedEvent());
  }

  public void onEvent(RssItemSelectedEvent event) {
    // Only a different feed index is applied. The RSS content is reloaded at once only when RSS is
    // active; otherwise selectRss reloads it if needed when RSS is picked.
    if (rssSource.getFeedIndex() != event.getValue()) {
      rssSource.setFeedIndex(event.getValue(), true);
      de.greenrobot.event.EventBus.getDefault().post(new ModeChangedEvent());
      if (activeSource == rssSource) {
        rssSource.reloadIfNeeded();
      }
    }
  }

  public void onEvent(AbbrCountEvent event) {
    abbreviationsSource.setWordLimit(event.getValue());
    de.greenrobot.event.EventBus.getDefault().post(new ModeChangedEvent());
  }

  public void onEvent(CallsignCountEvent event) {
    callsignSource.setWordLimit(event.getValue());
    de.greenrobot.event.EventBus.getDefault().post(new ModeChangedEvent());
  }

  public boolean selectRss() {
    boolean reloadService = false;
    if (activeSource != rssSource) {
      rssSource.reloadIfNeeded();
      activeSource = rssSource;
      de.greenrobot.event.EventBus.getDefault().post(new ModeChangedEvent());
      reloadService = true;
    }
    return reloadService;
  }

  public boolean reloadRss() {
    // Returns true, asking for a service reload, only when RSS is active; otherwise nothing is
    // reloaded.
    boolean reloadService = false;
    if (activeSource == rssSource) {
      rssSource.reload();
      reloadService = true;
    }
    return reloadService;
  }
  
  public void resetRss() {
    rssSource.resetSegment();
  }

  public void applyMenuMode() {
    // Maps the saved menu key to a select method and ignores its result. An unknown key selects
    // nothing and keeps the current source.
    switch (settings.getMorseMode().get()) {
      case "menu_random_mode":
        selectRecordSource();
        break;
      case "menu_one_hundred_words_mode":
        selectHundredWords();
        break;
      case "menu_one_thousand_words_mode":
        selectThousandWords();
        break;
      case "menu_qso_mode":
        selectQsos();
        break;
      case "menu_callsign_mode":
        selectCallsigns();
        break;
      case "menu_abbreviations_mode":
        selectAbbreviations();
        break;
      case "menu_rss_mode":
        selectRss();
        break;
      case "menu_custom_text_mode":
        selectTextSource();
        break;
    }
  }
}
