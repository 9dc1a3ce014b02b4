/*
 * Fragment pager adapter that maps each position to a titled web page, taking the title and the
 * address from two parallel arrays.
 */
package uk.co.galnelor.kmtpro.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import uk.co.galnelor.kmtpro.fragments.BaseWebFragment;

/**
 * One web page per title, showing the address at the same index.
 */
class WebPagerAdapter
    extends FragmentPagerAdapter
{

    final String[] titles;
    final String[] uris;

    WebPagerAdapter(FragmentManager fragmentManager, String[] titles, String[] uris) {
        super(fragmentManager);
        this.titles = titles;
        this.uris = uris;
    }

    @Override
    public Fragment getItem(int position) {
        // uris must hold an entry for every title; a subclass that passes null, as character setup
        // does, must override getItem.
        return BaseWebFragment.newInstance(uris[position]);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
