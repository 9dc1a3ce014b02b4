/*
 * Help screen whose pager shows one web page per title, with the up arrow closing the screen.
 */
package uk.co.galnelor.kmtpro.activities;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Pages of help, one web page per title.
 */
public class HelpActivity
    extends AppCompatActivity
{

    String[] titles;
    String[] uris;
    ViewPager pager;

    void setupHelpPager() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // titles and uris must be set first, and uris needs an entry for every title.
        pager.setAdapter(new WebPagerAdapter(getSupportFragmentManager(), titles, uris));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

}
