/*
 * Emits random Morse characters in groups separated by spaces. loadSettings reads the character
 * count, group size, group lock and recent-character option, then loads the character table and
 * picks the pool. It also starts the first group and subscribes to EventBus, whose handlers then
 * change those values live. nextChar draws from the pool until the group limit is reached, then
 * starts a new group and returns a space.
 */
package uk.co.galnelor.kmtpro.morse;

import java.util.List;
import java.util.Random;

import de.greenrobot.event.EventBus;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.events.CharSetupSavedEvent;
import uk.co.galnelor.kmtpro.events.RecentCharsEvent;
import uk.co.galnelor.kmtpro.events.LockGroupEvent;
import uk.co.galnelor.kmtpro.events.MaxGroupSizeEvent;
import uk.co.galnelor.kmtpro.events.SettingsChangedEvent;
import uk.co.galnelor.kmtpro.events.SettingsRefreshEvent;

public class RandomMorseSource implements MorseSource
{
	private MorseChar currentChar;
	private int charCount;
	private int groupSize;
	private boolean lockGroupSize;
	private final Random random = new Random();
	private int groupLimit;
	private int emittedInGroup;
	protected String title;
	protected String prefix;
	protected String groupOfText;
	protected String latestText;
	protected AppPreferences settings;
	private List chars;
	private boolean favourRecent;

	private void reloadChars()
	{
		// The pool is the first charCount sendable characters; currentChar is the last of them and
		// appears in the status text.
		chars = MorseTable.sendableHead( charCount );
		if ( chars.size() > 0 )
		{
			currentChar = ( MorseChar ) chars.get( charCount-1 );
			if ( favourRecent )
				chars = MorseParser.collectHalves( chars );
		}
	}

	protected void loadSettings()
	{
		charCount = settings.getNumChars().get();
		groupSize = settings.getMaxGroupSize().get();
		lockGroupSize = settings.getLockGroup().get();
		favourRecent = settings.getRecentChars().get();
		MorseTable.deserializeTable( settings.getCharset().get() );
		reloadChars();
		loadNextSegment();
		EventBus.getDefault().register(this);
	}

	@Override
	public MorseChar nextChar()
	{
		// Example with groupLimit 3: counts 0, 1 and 2 each return a random character, and the
		// fourth call returns a space and resets the count.
		if ( emittedInGroup++ < groupLimit )
			return ( MorseChar ) chars.get( random.nextInt( chars.size() ) );
		else
		{
			loadNextSegment();
			return MorseTable.getChar(" ");
		}
	}

	@Override
	public String getTitle()
	{
		return title;
	}

	@Override
	public String getStatus()
	{
		// Example with groupSize 5: unlocked gives prefix + "1-5", while locked or size 1 gives
		// groupOfText + "5".
		String groupOf = ( ! lockGroupSize && groupSize > 1 ? prefix + "1-" : groupOfText );
		return groupOf + Integer.toString( groupSize ) +
			latestText +
			currentChar.getDisplayText( false );
	}

	public MorseChar getCurrentChar()
	{
		return currentChar;
	}

	public void onEvent( SettingsChangedEvent event )
	{
		charCount = event.getValue();
		reloadChars();
	}

	public void onEvent( LockGroupEvent event )
	{
		lockGroupSize = event.getValue();
		loadNextSegment();
	}

	public void onEvent( MaxGroupSizeEvent event )
	{
		groupSize = event.getValue();
		loadNextSegment();
	}

	@Override
	public void loadNextSegment()
	{
		emittedInGroup = 0;
		// A locked group always holds groupSize characters, otherwise between 1 and groupSize.
		// groupSize must be at least 1, because Random.nextInt rejects zero.
		groupLimit = ( lockGroupSize ? groupSize : random.nextInt(groupSize)+1 );
	}

	public void onEvent( RecentCharsEvent event )
	{
		favourRecent = event.getValue();
		reloadChars();
	}

	public void onEvent( CharSetupSavedEvent event )
	{
		charCount = settings.getNumChars().get();
		reloadChars();
		EventBus.getDefault().post( new SettingsRefreshEvent() );
	}
}
