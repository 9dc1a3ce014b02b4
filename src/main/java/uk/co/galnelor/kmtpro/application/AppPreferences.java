/*
 * Typed accessors for the app's settings, all stored in the private preferences file
 * "AppPreferences". Each getter names a key and a default, and the default applies while the key
 * has no stored value, so renaming a key drops what users saved under it. Callers read with get
 * and write with put on the returned field.
 */
package uk.co.galnelor.kmtpro.application;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

import uk.co.galnelor.kmtpro.morse.MorseTable;

/**
 * All settings, kept in one preferences file whichever context opens it.
 */
public class AppPreferences extends SharedPreferencesHelper
{
	// The table as built, captured before anything changes it.
	private static final String DEFAULT_CHARSET = MorseTable.serializeTable();

	public AppPreferences( Context context )
	{
		super( context.getSharedPreferences( "AppPreferences", Context.MODE_PRIVATE ) );
	}

	public IntPrefField getCharSpeed()
	{
		return intField( "charSpeed", 20 );
	}

	public IntPrefField getWordSpeed()
	{
		return intField( "wordSpeed", 15 );
	}

	public IntPrefField getWordSpacing()
	{
		return intField( "wordSpacing", 7 );
	}

	public IntPrefField getToneHz()
	{
		return intField( "toneHz", 600 );
	}

	public IntPrefField getVolume()
	{
		return intField( "volume", 80 );
	}

	public IntPrefField getNoise()
	{
		return intField( "noise", 0 );
	}

	public IntPrefField getNumChars()
	{
		// Character setup clamps this to between 1 and the number of sendable characters whenever
		// it saves.
		return intField( "numChars", 2 );
	}

	public IntPrefField getMaxGroupSize()
	{
		// The default of 5 lies within the settings picker's range of 1 to 10.
		return intField( "maxGroupSize", 5 );
	}

	public BooleanPrefField getLockGroup()
	{
		return booleanField( "lockGroup", false );
	}

	public BooleanPrefField getRecentChars()
	{
		return booleanField( "recentChars", false );
	}

	public StringPrefField getCharset()
	{
		// Until character setup saves, reading this yields the default table string.
		return stringField( "charset", DEFAULT_CHARSET );
	}

	public StringPrefField getCustomText()
	{
		return stringField( "customText", "" );
	}

	public StringPrefField getMorseMode()
	{
		// Must be the entry name of a main menu item id, since the main screen resolves it with
		// getIdentifier.
		return stringField( "morseMode", "menu_random_mode" );
	}

	public IntPrefField getCurrentRssFeed()
	{
		return intField( "currentRssFeed", 0 );
	}

	public BooleanPrefField getRssFeedByTitle()
	{
		return booleanField( "rssFeedByTitle", true );
	}

	public IntPrefField getWords100Count()
	{
		// The defaults for the five count settings sit at the top of their settings picker ranges:
		// 100, 1000, 200, 5000 and 1000.
		return intField( "words100Count", 100 );
	}

	public IntPrefField getWords1000Count()
	{
		return intField( "words1000Count", 1000 );
	}

	public IntPrefField getQsoCount()
	{
		return intField( "qsoCount", 200 );
	}

	public IntPrefField getCallsignCount()
	{
		return intField( "callsignCount", 5000 );
	}

	public IntPrefField getAbbrCount()
	{
		return intField( "abbrCount", 1000 );
	}

	public BooleanPrefField getRepeatChar()
	{
		return booleanField( "repeatChar", false );
	}

	public IntPrefField getRepeatCharCount()
	{
		// The default of 1 is the lowest value its settings picker allows, in a range of 1 to 10.
		return intField( "repeatCharCount", 1 );
	}

	public IntPrefField getCharSpeakCount()
	{
		return intField( "charSpeakCount", 2 );
	}

	public BooleanPrefField getDisplayCharFirst()
	{
		return booleanField( "displayCharFirst", false );
	}

	public BooleanPrefField getDisplayUppercase()
	{
		return booleanField( "displayUppercase", false );
	}

	public BooleanPrefField getNoDelay()
	{
		return booleanField( "noDelay", false );
	}

	public IntPrefField getSessionDelay()
	{
		return intField( "sessionDelay", 5 );
	}

	public IntPrefField getSessionDuration()
	{
		return intField( "sessionDuration", 5 );
	}

	public BooleanPrefField getWarmUp()
	{
		return booleanField( "warmUp", false );
	}

	public IntPrefField getWarmUpDuration()
	{
		// The default of 30 lies within the settings picker's range of 10 to 600.
		return intField( "warmUpDuration", 30 );
	}

	public BooleanPrefField getReverseTimer()
	{
		return booleanField( "reverseTimer", false );
	}

	public BooleanPrefField getClearScreen()
	{
		return booleanField( "clearScreen", true );
	}

	public BooleanPrefField getShowKeyboard()
	{
		return booleanField( "showKeyboard", true );
	}

	public IntPrefField getTextSize()
	{
		// The default of 18 lies within the settings picker's range of 12 to 40.
		return intField( "textSize", 18 );
	}

	public IntPrefField getOutputTextColour()
	{
		// 0xFF000000 is opaque black in ARGB; the settings spinner selects it only if the colour
		// array contains that value.
		return intField( "outputTextColour", 0xFF000000 );
	}

	public IntPrefField getInputTextColour()
	{
		return intField( "inputTextColour", 0xFF000000 );
	}

	public StringPrefField getNavigation()
	{
		return stringField( "navigation", "" );
	}

	public BooleanPrefField getHelpDialogShown()
	{
		// Set to true right after the first help prompt shows, so the prompt appears only once
		// unless these preferences are cleared.
		return booleanField( "helpDialogShown", false );
	}
}
