package uk.co.galnelor.kmtpro.activities;

import android.os.Bundle;

/**
 * Base that shows a SettingsActivity fragment as the whole content, with up navigation that
 * finishes the activity.
 */
public class SingleFragmentActivity extends android.support.v7.app.e {
	@Override
	public boolean i()
	{
		this.finish();
		return true;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Show the fragment as the whole content
		h().a(true);
		// Replaces the content container and commits on every create, including recreation.
		g().a().b(android.R.id.content, new SettingsActivity()).a();

	}
}
