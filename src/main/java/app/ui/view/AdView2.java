/*
 * Shows one ad entry as a row with title, description and icon, and reacts to two kinds of tap.
 * The constructor inflates the layout and looks up the child views, then calls bind, which stores
 * the entry and fills the views. The collapse button flips the collapse flag held on the entry and
 * calls refreshState, which shows or hides the description to match. Tapping the row checks
 * whether the entry's package is installed. If it is not, a per-package counter is bumped and
 * AppUtils.openPlayStore is called; if it is, the app's launch intent is started.
 */
package app.ui.view;

import com.elvetra.mexu.R;

import app.helper.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elvetra.libs.entry.AdEntry;

import image.ImageLoader;

public final class AdView2 extends LinearLayout {
    TextView titleView;
    TextView descView;
    ImageView iconView;
    ImageView collapseButton;
    /**
     * Shared by refreshState and both click listeners, which all read it at the moment they run,
     * so a later bind call redirects them to the new entry.
     */
    AdEntry entry;

    public AdView2(Context context, AdEntry adEntry) {
        super(context);
        View view = View.inflate(context, R.layout.ad_vew_2, this);
        this.titleView = view.findViewById(R.id.appname);
        this.descView = view.findViewById(R.id.des);
        this.iconView = view.findViewById(R.id.icon);
        this.collapseButton = view.findViewById(R.id.button);
        // The collapsed state lives on the AdEntry, not in the view, so rebinding the same entry
        // object restores whatever state it was left in.
        this.collapseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                entry.setColapse(!entry.isColapse());
                refreshState();
            }
        });
        // Must follow the findViewById calls, because bind and refreshState use the view fields
        // straight away.
        bind(adEntry);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (!AppUtils.isPackageInstalled(AdView2.this.getContext(), AdView2.this.entry.getPack())) {
                    // The counter is keyed by package name in the "MY_REF" preferences and starts
                    // at 0 when absent, so the first tap on a package stores 1 and the next stores
                    // 2.
                    int c = AdView2.this.getContext().getSharedPreferences("MY_REF", Context.MODE_PRIVATE).
                            getInt(AdView2.this.entry.getPack(), 0);
                    SharedPreferences.Editor editor =
                            AdView2.this.getContext().getSharedPreferences("MY_REF", Context.MODE_PRIVATE).edit();
                    editor.putInt(AdView2.this.entry.getPack(), c + 1);
                    // apply queues the write rather than blocking the click handler, so the
                    // store-page call below does not wait for the disk.
                    editor.apply();
                    AppUtils.openPlayStore(AdView2.this.getContext(), AdView2.this.entry.getPack());
                } else {
                    Context appContext = AdView2.this.getContext();
                    String pack = AdView2.this.entry.getPack();
                    // Skips launching when the package is null or empty or no context is attached;
                    // a null launch intent, meaning the package has no launchable activity, also
                    // leaves the tap with no effect.
                    if (pack != null && !pack.equals("") && appContext != null) {
                        Intent launchIntent = appContext.getPackageManager().getLaunchIntentForPackage(pack);
                        if (launchIntent != null) {
                            appContext.startActivity(launchIntent);
                        }
                    }
                }
            }
        });

    }

    /**
     * GONE, unlike INVISIBLE, drops the description from layout, so a collapsed row shrinks to the
     * title line.
     */
    final void refreshState() {
        if (this.entry.isColapse()) {
            this.collapseButton.setImageResource(R.drawable.collapse);
            this.descView.setVisibility(View.GONE);
        } else {
            this.collapseButton.setImageResource(R.drawable.expand);
            this.descView.setVisibility(View.VISIBLE);
        }
    }

    public final void bind(AdEntry adEntry) {
        this.entry = adEntry;
        refreshState();
        this.titleView.setText(this.entry.getAppname());
        this.descView.setText(this.entry.getDes());
        // An icon path of 0 or 1 characters skips the load, leaving iconView with whatever image
        // and visibility it already had. A longer path is appended to the fixed base string to
        // form the request address.
        if (this.entry.getIcon().length() > 1) {
            ImageLoader.load(getContext(), "http://assets.example" + this.entry.getIcon(), this.iconView,
                    new RequestListener<Drawable>() {

                        // Load failed: hide the icon.
                        @Override
                        public final boolean onLoadFailed(GlideException e, Object obj, Target<Drawable> target, boolean isFirstResource) {
                            iconView.setVisibility(View.GONE);
                            // Returning false lets Glide go on with its default handling of the
                            // target after this listener has run.
                            return false;
                        }

                        // Icon loaded: show it.
                        @Override
                        public final boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            iconView.setVisibility(VISIBLE);
                            return false;
                        }
                    });
        }
    }
}
