package uk.co.galnelor.kmtpro.activities;

import android.os.Bundle;

/**
 * Base that shows a SettingsFragment as the whole content, with up navigation that
 * finishes the activity.
 */
public class SingleFragmentActivity extends android.support.v7.app.AppCompatActivity {
	@Override
	public boolean onSupportNavigateUp()
	{
		this.finish();
		return true;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Show the fragment as the whole content
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Replaces the content container and commits on every create, including recreation.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();

	}
}
