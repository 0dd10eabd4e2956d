package reward;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.helper.UserPrefs;

import com.elvetra.mexu.R;

/**
 * Coin rewards for lesson progress: the coins go to the user's balance, and "+N coins" rises over the
 * screen and fades.
 */
public final class RewardHelper {
    /** The coins of the last reward given. */
    public static int rewardValue = 0;

    private RewardHelper() {
    }

    public static void showReward(int coins, Activity activity, ViewGroup container) {
        if (activity == null) {
            return;
        }
        rewardValue = coins;
        UserPrefs.addCoin(activity, coins);
        if (container == null) {
            return;
        }
        final ViewGroup parent = container;
        final TextView label = new TextView(activity);
        label.setText("+" + activity.getString(R.string.format_price, coins));
        label.setTextSize(28);
        label.setTextColor(Color.rgb(0xF3, 0x9C, 0x12));
        label.setGravity(Gravity.CENTER);
        parent.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        label.animate().translationY(-200).alpha(0).setDuration(1500).withEndAction(new Runnable() {
            @Override
            public void run() {
                parent.removeView(label);
            }
        });
    }
}
