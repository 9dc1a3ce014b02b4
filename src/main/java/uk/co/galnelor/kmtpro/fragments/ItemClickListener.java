/*
 * Broadcasts the clicked row's position on the default event bus and then closes the feed dialog;
 * the position indexes the same feed list the adapter shows.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.view.View;
import android.widget.AdapterView;

import de.greenrobot.event.EventBus;
import uk.co.galnelor.kmtpro.events.RssItemSelectedEvent;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final ItemListFragment fragment;

    ItemClickListener(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        EventBus.getDefault().post(new RssItemSelectedEvent(position));
        fragment.dismiss();
    }

}
