// Stand-in for the Mobile Ads banner AdView: shows a plain placeholder banner and reports it loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {
    private n0.f_2 size;
    private String unitId;
    private n0.b_2 listener;

    public AdView(Context context) {
        super(context);
    }

    /** setAdSize */
    public void g(n0.f_2 size) {
        this.size = size;
    }

    /** setAdUnitId */
    public void h(String unitId) {
        this.unitId = unitId;
    }

    /** setAdListener */
    public void f(n0.b_2 listener) {
        this.listener = listener;
    }

    /** loadAd */
    public void c(n0.e_2 request) {
        // Unlike the Mobile Ads AdView, which fetches an ad, this stub ignores the request and
        // unit id, shows a grey placeholder and always reports it loaded.
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText("Ad");
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(Color.LTGRAY);
        text.setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, (int) ((size == null ? 50 : size.heightDp) * density)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.n();
            }
        });
    }
}
