/*
 * Entry screen for the games: it sets a white status bar and the collection layout. When the
 * package name holds neither "korean" nor "japan" and the saved language code is "other", it only
 * shows a blocking dialog; otherwise it adds the game menu fragment and a close button. On each
 * resume it may show an interstitial ad, depending on an intent flag, the purchase state, an open
 * threshold and the clock.
 */
package com.elvetra.tienganhlopx.games;

import com.elvetra.tienganhlopx.R;

import app.data.AppPrefs;
import app.gamemenu.GameMenuFragment;
import app.helper.AdManager;
import app.helper.AppUtils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class GameHomeActivity extends AppCompatActivity {

    /**
     * Stays true when onCreate returns early for the no-game dialog, so onResume still runs its ad
     * checks in that case.
     */
    boolean displayAds = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        AppUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_collection);

        String packageName = getPackageName();
        // Outside the Korean and Japanese apps, no games are offered for the "other" language
        if (!packageName.contains("korean") && !packageName.contains("japan")) {
            String code = AppPrefs.getCodeLanguage(this);
            if (code.equals("other")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.message_no_available_game);
                // The dialog cannot be cancelled, so its OK button, which finishes the activity,
                // is the only way out.
                builder.setCancelable(false);
                builder.setPositiveButton(getResources().getString(R.string.ok), new FinishOnClickListener(this));
                builder.show();
                return;
            }
        }

        // An intent without this extra leaves ads on.
        displayAds = getIntent().getBooleanExtra("display_ads", true);

        GameMenuFragment fragment = new GameMenuFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.finish();
        }
        // Every item counts as handled, not just Home.
        return true;
    }

    @Override
    protected final void onResume() {
        super.onResume();
        if (displayAds && !AppPrefs.isPurchased(this)) {
            if (AppPrefs.hasReachedOpenThreshold(this)) {
                // Skips about one resume in three: a clock of 999 ms gives 0 and no ad, while 1000
                // ms gives 1 and the ad shows.
                if (System.currentTimeMillis() % 3L == 0L) return;
                AdManager.showInterstitial(this);
            }
        }
    }

    /**
     * Nothing is written to outState and super is not called, so no instance state is saved for
     * this activity.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected final void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public final void finish() {
        super.finish();
    }
}
