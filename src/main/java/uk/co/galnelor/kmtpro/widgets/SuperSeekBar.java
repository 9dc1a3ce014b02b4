/*
 * A LinearLayout that puts a SeekBar, stretched over the free width, beside a TextView showing its
 * progress. The range is read from android:max and android:min in the layout, with defaults of 100
 * and 0. An inner listener rewrites the label on every progress change and then forwards each of
 * the three SeekBar callbacks to the optional outside listener. Accessors delegate to the inner
 * bar.
 */
package uk.co.galnelor.kmtpro.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A SeekBar with its value shown beside it. Progress is in real units, from android:min to
 * android:max of the layout.
 */
public class SuperSeekBar extends LinearLayout
{
	private final SeekBar seekBar;
	private final TextView valueText;
	private SeekBarChangeListener listener;

	public SuperSeekBar( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		// obtainStyledAttributes wants the ids in ascending order: max before min.
		TypedArray a = context.obtainStyledAttributes( attrs, new int[] { android.R.attr.max, android.R.attr.min } );
		seekBar = new SeekBar( context );
		// Index 0 is max and index 1 is min, following the order of the attribute array above.
		seekBar.setMax( a.getInt( 0, 100 ) );
		seekBar.setMin( a.getInt( 1, 0 ) );
		// The TypedArray must be recycled after the reads and must not be touched afterwards.
		a.recycle();
		valueText = new TextView( context );
		valueText.setText( String.valueOf( seekBar.getProgress() ) );
		// Zero width with weight 1 gives the bar all the space the value text leaves.
		addView( seekBar, new LayoutParams( 0, LayoutParams.WRAP_CONTENT, 1 ) );
		addView( valueText );
		seekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged( SeekBar bar, int progress, boolean fromUser )
			{
				// The label updates on every change, including setProgress calls from code, before
				// the outside listener hears of it.
				setCurrentValue( progress );
				if ( listener != null )
					listener.onProgressChanged( bar, progress, fromUser );
			}

			@Override
			public void onStartTrackingTouch( SeekBar bar )
			{
				if ( listener != null )
					listener.onStartTrackingTouch( bar );
			}

			@Override
			public void onStopTrackingTouch( SeekBar bar )
			{
				if ( listener != null )
					listener.onStopTrackingTouch( bar );
			}
		} );
	}

	public void setOnSuperSeekBarChangeListener( SeekBarChangeListener listener )
	{
		this.listener = listener;
	}

	public int getProgress()
	{
		return seekBar.getProgress();
	}

	public void setProgress( int progress )
	{
		seekBar.setProgress( progress );
	}

	public void setMax( int max )
	{
		seekBar.setMax( max );
	}

	/**
	 * Changes only the label; the bar's position is left as it is.
	 */
	public void setCurrentValue( int value )
	{
		valueText.setText( String.valueOf( value ) );
	}

	@Override
	public void setEnabled( boolean enabled )
	{
		super.setEnabled( enabled );
		// Enabling the layout does not reach its children, so the bar is set explicitly.
		seekBar.setEnabled( enabled );
	}
}
