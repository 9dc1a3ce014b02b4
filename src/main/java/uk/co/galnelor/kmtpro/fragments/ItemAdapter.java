/*
 * Renders each RSS feed in the list as a row showing its language and name, inflated through the
 * owning fragment's activity, so the fragment must be attached while rows are drawn.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.morse.RssFeed;

class ItemAdapter extends ArrayAdapter {

    final ItemListFragment fragment;

    public ItemAdapter(ItemListFragment fragment, Context context, int resId, List objects) {
        super(context, resId, objects);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = new ViewHolder();
        View view;

        // A fresh row gets its two text views looked up once and stored as the view tag; a
        // recycled row reuses that stored holder and skips the lookups.
        if (convertView == null) {
            view = fragment.getActivity().getLayoutInflater().inflate(R.layout.rss_listview_item, parent, false);
            if (view != null) {
                viewHolder.languageText = (TextView) view.findViewById(R.id.tv_language);
                viewHolder.titleText = (TextView) view.findViewById(R.id.tv_title);
                view.setTag(viewHolder);
            }
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // Items are cast to RssFeed, so the list given to the constructor must hold only RssFeed
        // objects.
        RssFeed rssFeed = (RssFeed) getItem(position);

        viewHolder.languageText.setText(rssFeed.getLanguage());
        viewHolder.titleText.setText(rssFeed.getName());

        return view;
    }

}
