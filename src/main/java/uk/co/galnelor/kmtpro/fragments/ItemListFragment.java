/*
 * Shows a list of RSS feeds in a title-less dialog. Subclasses set rssFeeds and listView and then
 * call initList, which needs the dialog to exist and wires an adapter and click listener over
 * rssFeeds' feed list.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.widget.ListView;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.morse.RssFeeds;

public class ItemListFragment extends DialogFragment {

    protected RssFeeds rssFeeds;
    protected ListView listView;

    private void initAdapter() {
        ItemAdapter adapter = new ItemAdapter(this, getActivity(), R.layout.rss_listview_item, rssFeeds.getFeeds());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    protected void initList() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        initAdapter();
    }

}
