/*
 * Holds one RSS feed as Morse token lists. update marks the loader UPDATING, announces it, and
 * starts an asynchronous parse. The parse's MorseFetchCallback later calls parseEntries and sets
 * READY with a timestamp, or sets FAILED. Callers check the is-methods before reading entries by
 * index.
 */
package uk.co.galnelor.kmtpro.morse;

import android.text.Html;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import at.theengine.android.simple_rss2_android.RSSItem;
import at.theengine.android.simple_rss2_android.SimpleRss2Parser;
import de.greenrobot.event.EventBus;
import uk.co.galnelor.kmtpro.events.FeedUpdatingEvent;

public class RssFeedLoader
{
	private int size;
	/**
	 * lastUpdated and status are package-private so MorseFetchCallback can set them; lastUpdated
	 * stays null until the first successful fetch.
	 */
	String lastUpdated;
	MorseStatus status;
	final RssFeeds source;
	private List titles;
	private List descriptions;

	public RssFeedLoader( RssFeeds source )
	{
		this.source=source;
		status = MorseStatus.EMPTY;
		titles = new ArrayList<List>();
		descriptions = new ArrayList<List>();
	}

	/**
	 * Replaces all earlier content; size counts every entry, and each list holds one token list per
	 * entry, empty where its text parses to no tokens, so both line up with the entries by index.
	 */
	void parseEntries( List<RSSItem>entries )
	{
		titles.clear();
		descriptions.clear();
		size = entries.size();
		for ( int idx=0; idx < entries.size(); ++idx )
		{
			RSSItem entry = entries.get( idx );
			String txt = entry.getTitle();
			// Text is lowercased with a fixed English locale, so case mapping does not vary with
			// the device locale. The HTML is then rendered to plain text before tokenising.
			List tokens = MorseParser.parseWithProsigns(
				Html.fromHtml( txt.toLowerCase(
					Locale.ENGLISH ) ).toString() );
			titles.add( tokens );
			txt = entry.getDescription();
			tokens = MorseParser.parseWithProsigns(
				Html.fromHtml( txt.toLowerCase(
					Locale.ENGLISH ) ).toString() );
			descriptions.add( tokens );
		}
	}

	public int getSize()
	{
		return size;
	}

	public List getTitle( int idx )
	{
		// idx must lie between 0 and getSize()-1; before the first parse the lists are empty.
		return (List)titles.get( idx );
	}

	public void update( String feedUrl )
	{
		status = MorseStatus.UPDATING;
		//Announce that a fetch is in progress
		EventBus.getDefault().post( new FeedUpdatingEvent() );
		new SimpleRss2Parser( feedUrl,
				 new MorseFetchCallback(this) ).parseAsync();
	}

	public String getLastUpdated()
	{
		return lastUpdated;
	}

	public boolean isFailed()
	{
		return ( status == MorseStatus.FAILED );
	}

	public List getDescription( int idx )
	{
		return (List)descriptions.get( idx );
	}

	public boolean isReady()
	{
		return ( status == MorseStatus.READY );
	}

	public boolean isEmpty()
	{
		return ( status == MorseStatus.EMPTY );
	}

	public boolean isUpdating()
	{
		return ( status == MorseStatus.UPDATING );
	}

}
