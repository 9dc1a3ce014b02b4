/*
 * Once started, a single Runnable posted on the main looper flips the view between VISIBLE and
 * INVISIBLE and re-posts itself every 500 ms; stopping removes the pending post and shows the view
 * again.
 */
package uk.co.galnelor.kmtpro.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Blinks by toggling its visibility on the main thread.
 */
public class BlinkTextView extends TextView
{
	private static final long INTERVAL = 500;

	private final Handler handler = new Handler( Looper.getMainLooper() );
	private boolean blinking;

	private final Runnable blinker = new Runnable()
	{
		@Override
		public void run()
		{
			setVisibility( getVisibility() == VISIBLE ? INVISIBLE : VISIBLE );
			handler.postDelayed( this, INTERVAL );
		}
	};

	public BlinkTextView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}

	public void startBlinking()
	{
		// Without this guard a second start would post a second chain, and the view would flip
		// twice per interval.
		if ( blinking )
			return;
		blinking = true;
		handler.postDelayed( blinker, INTERVAL );
	}

	public void stopBlinking()
	{
		blinking = false;
		handler.removeCallbacks( blinker );
		// The stop may land while the view is hidden, so it is made visible explicitly.
		setVisibility( VISIBLE );
	}
}
