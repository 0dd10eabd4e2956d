/*
 * Shows one AdEntry, passed in the intent as "item_show_ad", in a modal popup: icon, optional
 * banner, app name and description. The store button returns result 1 after opening the store for
 * the entry's package, and the close button returns 0. Touching outside and the back key both
 * leave the popup open.
 */
package com.elvetra.libs.ads;

import com.elvetra.libs.R;
import image.ImageLoader;

import app.helper.AppUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetra.libs.entry.AdEntry;

public class PopupAdsActivity extends Activity {
    ImageView bannerView;
    AdEntry adEntry = new AdEntry();

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.activity_popup_ads);
        // Together with the empty onBackPressed, this leaves the close and store buttons as the
        // way out.
        setFinishOnTouchOutside(false);
        this.bannerView = (ImageView) findViewById(R.id.popup_banner);
        ImageView iconView = (ImageView) findViewById(R.id.icon);
        TextView appnameTextView = (TextView) findViewById(R.id.appname);
        TextView desTextView = (TextView) findViewById(R.id.des);
        AdEntry entry = (AdEntry) getIntent().getSerializableExtra("item_show_ad");
        this.adEntry = entry;
        // With no entry the views stay as the layout defines them and neither button gets a
        // listener.
        if (entry == null) {
            return;
        }
        // A length above 1 skips empty and one-character paths; the path is appended to the host
        // string as given.
        if (entry.getIcon().length() > 1) {
            ImageLoader.loadImage(this, new StringBuilder("http://download.vendor.example").append(entry.getIcon()).toString(), iconView, null);
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so the banner area takes up space only when a
        // banner path exists.
        if (entry.getBanner().length() > 1) {
            ImageLoader.loadImage(this, new StringBuilder("http://download.vendor.example/ad/banner/").append(entry.getBanner()).toString(), this.bannerView, null);
            this.bannerView.setVisibility(0);
        } else {
            this.bannerView.setVisibility(8);
        }
        appnameTextView.setText(entry.getAppname());
        desTextView.setText(entry.getDes());
        findViewById(R.id.popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                PopupAdsActivity.this.setResult(0);
                PopupAdsActivity.this.finish();
            }
        });
        findViewById(R.id.popup_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                PopupAdsActivity.this.setResult(1);
                // Uses the field set from the intent, which replaced the initial new AdEntry().
                AppUtils.openPlayStore(PopupAdsActivity.this, PopupAdsActivity.this.adEntry.getPack());
                PopupAdsActivity.this.finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    // back is disabled while the popup is shown
    @Override
    public void onBackPressed() {
    }
}
