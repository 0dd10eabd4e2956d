// Stand-in for the Mobile Ads native MediaView: an empty frame (placeholder ads carry no media).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    private a_2.MediaContent content;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setMediaContent */
    public void a(a_2.MediaContent content) {
        this.content = content;
    }
}
