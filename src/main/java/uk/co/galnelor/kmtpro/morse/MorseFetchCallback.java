package uk.co.galnelor.kmtpro.morse;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;

import at.theengine.android.simple_rss2_android.SimpleRss2ParserCallback;
import de.greenrobot.event.EventBus;
import uk.co.galnelor.kmtpro.events.MorseSpacingEvent;
import uk.co.galnelor.kmtpro.events.MorseUpdateEvent;

/**
 * Completes a MorseTable2 update: on entries it parses them and marks the table READY, on an
 * exception it marks it FAILED.
 */
class MorseFetchCallback extends SimpleRss2ParserCallback
{
	final MorseTable2 table;
	MorseFetchCallback( MorseTable2 table )
	{
		super();
		this.table=table;
	}
	@Override
	public void onFeedParsed( List entries )
	{
		// Parsing runs before the timestamp and READY status, so a reader seeing READY also sees
		// the new lists.
		table.parseEntries( entries );
		//Remember when this table was succesfully
		//updated
		table.lastUpdated = DateFormat.getDateTimeInstance().format( Calendar.getInstance().getTime() );
		table.status = MorseStatus.READY;
		//Announce that the new text is ready
		EventBus.getDefault().post( new MorseSpacingEvent() );
	}

	@Override
	public void onError( Exception exc )
	{
		table.status = MorseStatus.FAILED;
		//Announce that the fetch failed
		EventBus.getDefault().post( new MorseUpdateEvent() );
	}
}
