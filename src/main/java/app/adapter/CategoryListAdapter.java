/*
 * Fills a list view with video categories, each row inflated from the video-column item layout and
 * showing a 1-based number, the name, the video count and an optional description. Recycled rows
 * are reused as they are, so every field is set again on each call. This includes hiding the
 * option icon and the image, which the layout holds but categories do not use.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.entry.VideoCategoryEntry;

import java.util.ArrayList;

public final class CategoryListAdapter extends BaseAdapter {
    /**
     * Inflater of the activity passed to this instance's constructor.
     */
    private final LayoutInflater inflater;
    private final ArrayList<VideoCategoryEntry> categories;

    public CategoryListAdapter(Activity activity, ArrayList<VideoCategoryEntry> categoryEntries) {
        this.categories = categoryEntries;
        // Gets the inflater from the activity by its service name string, so it stays tied to that
        // activity for the adapter's life.
        this.inflater = ((LayoutInflater)activity.getSystemService("layout_inflater"));
    }

    public final int getCount()
    {
        if (this.categories == null)
            return 0;
        return this.categories.size();
    }

    /**
     * The item is the boxed position, not the category.
     */
    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public final long getItemId(int position){
        return position;
    }

    @SuppressLint("InflateParams")
    public final View getView(int position, View convertView, ViewGroup parent) {
        VideoCategoryEntry categoryEntry = this.categories.get(position);
        View view = convertView;
        // Inflated with no parent, so the root layout params in the item layout are not applied. A
        // recycled view skips inflation.
        if (convertView == null)
            view = inflater.inflate(R.layout.layout_video_column_item, null);
        TextView nameView = (TextView)view.findViewById(R.id.layout_video_column_item_name);
        TextView totalView = (TextView)view.findViewById(R.id.layout_video_column_item_total);
        TextView descriptionView = (TextView)view.findViewById(R.id.layout_video_column_item_description);
        ((TextView)view.findViewById(R.id.layout_course_item_number)).setText("" + (position + 1));
        ImageView optionView = (ImageView)view.findViewById(R.id.layout_video_column_item_op1);
        ImageView imageView = (ImageView)view.findViewById(R.id.layout_video_column_item_image);
        nameView.setText(categoryEntry.getName());
        // Count followed by a fixed English suffix, so 12 gives "12 Videos".
        totalView.setText(categoryEntry.getTotal_video() + " Videos");
        // Null and empty descriptions both hide the view. The visible state is set explicitly
        // because a recycled row may have been hidden.
        if ((categoryEntry.getDescription() == null) || (categoryEntry.getDescription().equals(""))) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(categoryEntry.getDescription());
        }
        // Set on every bind because the same layout is used by the video list, which shows these
        // views.
        optionView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        return view;
    }

    public final boolean isEnabled(int position) {
        if (getCount() == 0) {
            return false;
        }
        return super.isEnabled(position);
    }
}
