/*
 * Lists videos using the video-column item layout. Each row shows a number, name, file size text,
 * optional description, an optional icon loaded from a remote path, and a status icon that doubles
 * as an action button. The button's handler reads the entry from the view's tag, which getView
 * resets on every bind, so a recycled row acts on the video it currently shows. A video whose file
 * exists shows a done icon, and a tap asks to delete it. Otherwise it shows a download icon, and a
 * tap opens the download dialog.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import image.ImageLoader;

import com.elvetra.libs.R;
import com.elvetra.libs.entry.VideoEntry;
import com.elvetra.libs.video.VideoPlayActivity;

import java.util.ArrayList;

public final class VideoListAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<VideoEntry> videos;
    /**
     * Inflater of the activity passed to this instance's constructor.
     */
    private final LayoutInflater inflater;

    public VideoListAdapter(Activity activity, ArrayList<VideoEntry> list) {
        this.activity = activity;
        this.videos = list;
        this.inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
    }

    public final int getCount() {
        if (this.videos == null)
            return 0;
        return this.videos.size();
    }

    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    @SuppressLint({"InflateParams"})
    public final View getView(int position, View convertView, ViewGroup parent) {
        final VideoEntry videoEntry = this.videos.get(position);
        View view = convertView;
        if (convertView == null)
            view = this.inflater.inflate(R.layout.layout_video_column_item, null);
        TextView nameView = (TextView)view.findViewById(R.id.layout_video_column_item_name);
        TextView sizeView = (TextView)view.findViewById(R.id.layout_video_column_item_total);
        TextView descriptionView = (TextView)view.findViewById(R.id.layout_video_column_item_description);

        TextView textView = (TextView)view.findViewById(R.id.layout_course_item_number);
        // 1-based, so position 0 shows "1".
        String text = "" + (position + 1);
        textView.setText(text);

        ImageView optionView = (ImageView)view.findViewById(R.id.layout_video_column_item_op1);
        // The tag and the click listener below are both replaced on every bind, with a new
        // listener object each time.
        optionView.setTag(videoEntry);
        // Downloaded videos can be deleted after confirmation; others are offered for download.
        optionView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View clickedView) {
                VideoEntry taggedEntry = (VideoEntry)clickedView.getTag();
                if (taggedEntry != null) {
                    // Checked at tap time rather than at bind time, so the action follows the
                    // file's current state.
                    if (taggedEntry.isFileExist()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(R.string.confirm_delete_video);
                        // OK deletes the file and closes the dialog; Cancel only closes it.
                        builder.setPositiveButton(android.R.string.ok, new DeleteConfirmListener(taggedEntry));
                        builder.setNegativeButton(android.R.string.cancel, new DismissListener());
                        builder.show();
                    } else {
                        VideoPlayActivity.showDownloadDialog(activity, taggedEntry);
                    }
                }
            }
        });
        ImageView imageView = (ImageView)view.findViewById(R.id.layout_video_column_item_image);
        nameView.setText(videoEntry.getName());
        sizeView.setText(videoEntry.getSize_file_string());
        if ((videoEntry.getDescription() == null) || (videoEntry.getDescription().equals(""))) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(videoEntry.getDescription());
        }
        // An icon of length 0 or 1 counts as none. A longer path is appended to a fixed host
        // prefix and loaded into the image view. A null icon throws here.
        if (videoEntry.getIcon().length() > 1) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.load( activity, "http://download.example" + videoEntry.getIcon(), imageView, null);
        } else {
            // Hidden explicitly because a recycled row may still show another video's icon.
            imageView.setVisibility(View.GONE);
        }
        // The status icon reflects whether the file exists at bind time.
        if (videoEntry.isFileExist()) {
            optionView.setImageResource(R.drawable.ic_done_black_24dp);
        } else {
            optionView.setImageResource(R.drawable.ic_system_update_alt_black_24dp);
        }
        return view;
    }

    public final boolean isEnabled(int position) {
        if (getCount() == 0)
            return false;
        return super.isEnabled(position);
    }
}
