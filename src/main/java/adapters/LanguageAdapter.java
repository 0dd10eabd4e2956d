/*
 * Fills a list view with one row per LanguageEntry, showing the entry's local name and a flag
 * image. The image is a drawable looked up by name from the entry's code. The adapter keeps the
 * caller's list by reference, so later changes to that list appear after the adapter is refreshed.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetra.mexu.R;
import com.elvetra.mexu.entry.LanguageEntry;

import java.util.ArrayList;

import resources.FormatUtils;

public final class LanguageAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<LanguageEntry> entries;
    private final Activity activity;

    public LanguageAdapter(Activity activity, ArrayList<LanguageEntry> entries) {
        this.activity = activity;
        this.entries = entries;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    /**
     * Returns the position as a boxed Integer, not the LanguageEntry, so callers must index their
     * own list to get the entry.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final LanguageEntry entry = entries.get(position);

        View vi = convertView;
        // Reuses a recycled row when one is given, so the text and image below are set again on
        // every call. New rows are inflated with no parent, which is why the lint warning is
        // suppressed.
        if (convertView == null)
            vi = inflater.inflate(R.layout.view_language_entry, null);

        TextView tvName = vi.findViewById(R.id.txtLanguageName);
        ImageView flagImage = vi.findViewById(R.id.image_flag);

        tvName.setText(entry.getNameLocal());
        // The name is built from the code, so an entry with code "fr" looks up "ic_lang_fr". A
        // result of 0 is treated as missing.
        int drawableId = FormatUtils.getDrawableId(activity, "ic_lang_" + entry.getCode());

        // Fall back to the default flag when no drawable exists for the language code
        flagImage.setImageResource(drawableId == 0 ? FormatUtils.getDrawableId(activity, "ic_lang_defaul") : drawableId);

        return vi;
    }

}
