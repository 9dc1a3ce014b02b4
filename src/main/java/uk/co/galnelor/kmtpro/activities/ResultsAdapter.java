/*
 * List adapter that renders each per-character statistics item into a results row. It reuses
 * recycled rows through a ResultRowHolder kept in the view tag and colours the accuracy text with
 * the activity's hit or miss colour.
 */
package uk.co.galnelor.kmtpro.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.morse.MorseCharStats;

class ResultsAdapter
    extends ArrayAdapter
{

    /**
     * Supplies the layout inflater and the two accuracy colours.
     */
    final BaseResultsActivity activity;

    public ResultsAdapter(BaseResultsActivity activity, Context context, int resource, List objects) {
        super(context, resource, objects);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultRowHolder holder = new ResultRowHolder();
        if (convertView == null) {
            LayoutInflater inflater = this.activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.results_listview_item, parent, false);
            if (convertView!= null) {
                holder.characterText = ((TextView) convertView.findViewById(R.id.tvCharacter));
                holder.hitsText = ((TextView) convertView.findViewById(R.id.tvNumHit));
                holder.missesText = ((TextView) convertView.findViewById(R.id.tvNumMissed));
                holder.accuracyText = ((TextView) convertView.findViewById(R.id.tvAccuracy));
                convertView.setTag(holder);
            }
        } else {
            // Recycled rows from this adapter carry the holder that was tagged when they were
            // inflated.
            holder = ((ResultRowHolder) convertView.getTag());
        }
        MorseCharStats mcs = ((MorseCharStats) getItem(position));
        holder.characterText.setText(mcs.getLabel());
        holder.hitsText.setText(Integer.toString(mcs.getCorrect()));
        holder.missesText.setText(Integer.toString(mcs.getErrors()));
        // Keeps a leading space; for example, 92.34 becomes a space followed by 92.3%.
        holder.accuracyText.setText(String.format(" %.1f%%", mcs.getPercent()));
        // At 90.0 or above the hit colour is used, so 90.0 takes hitColor and 89.9 takes
        // missColor.
        holder.accuracyText.setTextColor(((mcs.getPercent() >= 90.0F)?this.activity.hitColor:this.activity.missColor));
        return convertView;
    }

}
