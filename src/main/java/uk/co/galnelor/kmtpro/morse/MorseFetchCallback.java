package uk.co.galnelor.kmtpro.morse;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;

import a.a.a.a.n;
import c.a.a.c_2;
import uk.co.galnelor.kmtpro.event.MorseSpacingEvent;
import uk.co.galnelor.kmtpro.event.MorseUpdateEvent;

/**
 * Completes a MorseTable2 update: on entries it parses them and marks the table READY, on an
 * exception it marks it FAILED.
 */
class MorseFetchCallback extends n
{
	final MorseTable2 table;
	MorseFetchCallback( MorseTable2 table )
	{
		super();
		this.table=table;
	}
	@Override
	public void a( List entries )
	{
		// Parsing runs before the timestamp and READY status, so a reader seeing READY also sees
		// the new lists.
		table.parseEntries( entries );
		//Remember when this table was succesfully
		//updated
		table.lastUpdated = DateFormat.getDateTimeInstance().format( Calendar.getInstance().getTime() );
		table.status = MorseStatus.READY;
		//Announce that the new text is ready
		c_2.a().d( new MorseSpacingEvent() );
	}

	@Override
	public void a( Exception exc )
	{
		table.status = MorseStatus.FAILED;
		//Announce that the fetch failed
		c_2.a().d( new MorseUpdateEvent() );
	}
}
