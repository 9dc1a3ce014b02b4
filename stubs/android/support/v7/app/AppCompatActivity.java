// Stands in for AppCompat's android.support.v7.app.AppCompatActivity, which Maven Central does
// not serve: the framework action bar, Up routed to onSupportNavigateUp(), and one non-generic
// findViewById so that the AndroidAnnotations *_ activities satisfy HasViews on SDK 35.
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;

public class AppCompatActivity extends FragmentActivity
{
	public ActionBar getSupportActionBar()
	{
		return getActionBar();
	}

	/**
	 * Always false; AppCompat navigates to a declared parent.
	 */
	public boolean onSupportNavigateUp()
	{
		return false;
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		if ( item.getItemId() == android.R.id.home && onSupportNavigateUp() )
			return true;
		return super.onOptionsItemSelected( item );
	}

	@Override
	public View findViewById( int id )
	{
		return super.findViewById( id );
	}
}
