/*
 * Shows a string resource as a short Toast on the context it was built with.
 */
package uk.co.galnelor.kmtpro.widgets;

import android.content.Context;
import android.widget.Toast;

public class MessageBar
{
	private final Context context;

	MessageBar( Context context )
	{
		this.context = context;
	}

	public void show( int resId )
	{
		Toast.makeText( context, resId, Toast.LENGTH_SHORT ).show();
	}
}
