/*
 * A Button that turns a held touch into repeated steps. On ACTION_DOWN it calls onPress, then
 * after 400 ms a main-looper Runnable calls onStep and re-posts itself every 100 ms. ACTION_UP or
 * ACTION_CANCEL removes that post and calls onRepeatStopped. The repeating flag pairs each stop
 * with exactly one press.
 */
package uk.co.galnelor.kmtpro.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Touch down calls onPress; held, onStep repeats; up or cancel ends with onRepeatStopped.
 */
public class RepeatTypefaceButton extends TypefaceButton
{
	private static final long INITIAL_DELAY = 400;
	private static final long INTERVAL = 100;

	private final Handler handler = new Handler( Looper.getMainLooper() );
	private RepeatButtonListener listener;
	private boolean repeating;

	private final Runnable stepper = new Runnable()
	{
		@Override
		public void run()
		{
			// While the button is disabled the Runnable keeps re-posting but skips onStep, so
			// steps resume if it is enabled again during the hold.
			if ( isEnabled() )
				listener.onStep();
			handler.postDelayed( this, INTERVAL );
		}
	};

	public RepeatTypefaceButton( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}

	public void setOnRepeatTypefaceButtonChangeListener( RepeatButtonListener listener )
	{
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		int action = event.getActionMasked();
		// Held for 750 ms, the steps fire at 400, 500, 600 and 700 ms: one onPress and then four
		// onStep calls. With no listener set no repeat starts, so the later up has nothing to
		// stop.
		if ( action == MotionEvent.ACTION_DOWN && !repeating && isEnabled() && listener != null )
		{
			repeating = true;
			listener.onPress();
			handler.postDelayed( stepper, INITIAL_DELAY );
		}
		else if ( ( action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ) && repeating )
		{
			repeating = false;
			handler.removeCallbacks( stepper );
			listener.onRepeatStopped();
		}
		// The event is always passed on, so normal button touch and click handling still runs.
		return super.onTouchEvent( event );
	}
}
