/*
 * A Button subclass that only supplies the layout-inflation constructor.
 */
package uk.co.galnelor.kmtpro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class TypefaceButton extends Button
{
	public TypefaceButton( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}
}
