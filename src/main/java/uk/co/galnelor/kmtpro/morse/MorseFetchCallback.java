package uk.co.galnelor.kmtpro.morse;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;

import at.theengine.android.simple_rss2_android.SimpleRss2ParserCallback;
import de.greenrobot.event.EventBus;
import uk.co.galnelor.kmtpro.events.FeedReadyEvent;
import uk.co.galnelor.kmtpro.events.FeedFailedEvent;

/**
 * Completes an RssFeedLoader update: on entries it parses them and marks the loader READY, on an
 * exception it marks it FAILED.
 */
class MorseFetchCallback extends SimpleRss2ParserCallback
{
	final RssFeedLoader loader;
	MorseFetchCallback( RssFeedLoader loader )
	{
		super();
		this.loader=loader;
	}
	@Override
	public void onFeedParsed( List entries )
	{
		// Parsing runs before the timestamp and READY status, so a reader seeing READY also sees
		// the new lists.
		loader.parseEntries( entries );
		//Remember when this loader was succesfully
		//updated
		loader.lastUpdated = DateFormat.getDateTimeInstance().format( Calendar.getInstance().getTime() );
		loader.status = MorseStatus.READY;
		//Announce that the new text is ready
		EventBus.getDefault().post( new FeedReadyEvent() );
	}

	@Override
	public void onError( Exception exc )
	{
		loader.status = MorseStatus.FAILED;
		//Announce that the fetch failed
		EventBus.getDefault().post( new FeedFailedEvent() );
	}
}
