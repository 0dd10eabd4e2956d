/*
 * Feeds a list of AdEntry items to a list view, one AdView2 per row, and reuses a recycled row by
 * rebinding it to the entry at the new position. A null list counts as empty, and while the list
 * is empty isEnabled returns false for any position.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.ui.view.AdView2;

import com.elvetra.libs.entry.AdEntry;

import java.util.ArrayList;

public final class AdListAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<AdEntry> ads;

    public AdListAdapter(Activity activity, ArrayList<AdEntry> adEntries) {
        this.activity = activity;
        this.ads = adEntries;
    }

    @Override
    public final int getCount()
    {
        if (this.ads == null)
            return 0;
        return this.ads.size();
    }

    @Override
    public final Object getItem(int position) {
        // The item is the boxed position, not the entry: position 2 returns Integer 2.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position){
        return position;
    }

    @Override
    @SuppressLint({"InflateParams"})
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        AdEntry adEntry = this.ads.get(position);
        View view = null;
        AdView2 adView;
        // A new row is built around the entry. A recycled row is cast to AdView2 and rebound, so
        // any other view type passed back here throws ClassCastException.
        if (convertView == null) {
            adView = new AdView2(this.activity, adEntry);
            view = adView;
        } else {
            adView = (AdView2)convertView;
            view = convertView;
            adView.bind(adEntry);
        }
        return view;
    }

    @Override
    public final boolean isEnabled(int position)
    {
        if (getCount() == 0) {
            return false;
        }
        // The first position and the one after the last entry are not clickable.
        if ((position == 0) || (position == 1 + this.ads.size())){
            return false;
        }
        return super.isEnabled(position);
    }
}
