// Stand-in for the Mobile Ads InterstitialAd, under the name the code uses: loads at once, shows a plain placeholder dialog.
package x0;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import callbacks.InterstitialLoadCallback;

public final class a_2 {
    private n0.b_2 callback;

    /** load(context, unitId, request, loadCallback): the placeholder ad is ready on the next main-loop turn. */
    public static void b(Context context, String unitId, n0.e_2 request, final InterstitialLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.b(new a_2());
            }
        });
    }

    /** setFullScreenContentCallback */
    public void c(n0.b_2 callback) {
        this.callback = callback;
    }

    /** show(activity) */
    public void e(Activity activity) {
        Dialog dialog = new Dialog(activity);
        TextView text = new TextView(activity);
        text.setText("Ad");
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(Color.LTGRAY);
        text.setGravity(Gravity.CENTER);
        text.setMinHeight(400);
        dialog.setContentView(text);
        dialog.setOnDismissListener(d -> {
            if (callback != null) callback.g();
        });
        dialog.show();
        if (callback != null) callback.s();
    }
}
