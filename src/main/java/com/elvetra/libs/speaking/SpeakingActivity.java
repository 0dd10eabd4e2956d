/*
 * Hosts a speaking lesson: onCreate reads the lesson and its list of conversation entries from the
 * launching intent, hands both to a PracticeFragment, loads a banner ad and asks for the
 * microphone. The lesson field is shared with finish(), which writes lesson and category progress
 * to the database on a worker thread, then calls the base finish() on the UI thread. Back, Up and
 * a refused microphone all close the screen through that saving finish().
 */
package com.elvetra.libs.speaking;

import com.elvetra.libs.R;

import app.ads.LibDbHelper;
import app.helper.AdManager;
import app.helper.AppUtils;
import app.remind.PracticeFragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elvetra.libs.entry.EntryProLesson;

import java.util.ArrayList;

public class SpeakingActivity extends AppCompatActivity {

    ViewGroup container;
    ImageView backButton;
    ProgressDialog progressDialog = null;

    // Saves the lesson progress in the background before the activity really closes.
    @Override
    public final void finish() {
        String messTransfer = getString(R.string.dialog_transfer_db);
        // The dialog is only created while the screen is not yet finishing and no earlier dialog
        // is still up, so pressing back twice does not stack two dialogs.
        if (!isFinishing() && (progressDialog == null || !progressDialog.isShowing())) {
            boolean created = true;
            // If the dialog cannot be built, the save still runs, just without any visible
            // progress.
            try {
                progressDialog = new ProgressDialog(SpeakingActivity.this);
            } catch (Exception e) {
                created = false;
            }
            if (created) {
                progressDialog.setMessage(messTransfer);
                progressDialog.setCancelable(true);
                progressDialog.show();
            }
        }

        // Database writes run off the UI thread; the activity stays open until they are done.
        new Thread(new Runnable() {

            @Override
            public void run() {
                LibDbHelper dbHelper = new LibDbHelper(SpeakingActivity.this);
                // With no lesson from the intent there is nothing to save, and the helper is only
                // closed.
                if (lesson != null) {
                    dbHelper.updateLessonProgress(lesson);
                    dbHelper.updateCateProgress(lesson.getCate_id());
                }

                dbHelper.closeDatabase();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Once the base finish() has run, isFinishing() is true, so any later save
                        // thread stops here instead of finishing again.
                        if (isFinishing()) {
                            return;
                        }

                        if (progressDialog != null) {
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {
                            }
                            progressDialog = null;
                        }

                        // Calls the inherited finish() directly; calling finish() here would enter
                        // this override and start another save.
                        SpeakingActivity.super.finish();
                    }
                });
            }
        }).start();
    }

    /**
     * Lesson read from the "entry" extra in onCreate and later saved by finish(); null when that
     * extra is missing.
     */
    EntryProLesson lesson;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaking);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AppUtils.setDefaultStatusBar(this);

        backButton = (ImageView) findViewById(R.id.buttonBack);

        // -1 marks a missing color extra; since -1 is also the ARGB value of opaque white, a white
        // header color is treated as missing and the layout's own background stays.
        int colorHeader = getIntent().getIntExtra("PUT_DATA_COLOR_HEADER", -1);
        if (colorHeader != -1) {
            findViewById(R.id.header_layout).setBackgroundColor(colorHeader);
        }

        lesson = (EntryProLesson) getIntent().getExtras().getSerializable("entry");
        TextView txtTitle = (TextView) findViewById(R.id.textViewTitle);
        if (lesson == null) {
            txtTitle.setText(getString(R.string.activity_practicemode_results_error));
        } else {
            txtTitle.setText(lesson.getMean());
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Passed on unchanged with the lesson, so the fragment gets the same entries and lesson
        // the activity received.
        ArrayList<?> conversations = (ArrayList<?>) getIntent().getExtras().getSerializable("entries");

        Fragment entryListFragment = new PracticeFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putBoolean("is_recent", false);

        fragmentArgs.putSerializable("entries", conversations);
        fragmentArgs.putSerializable("entry", lesson);

        entryListFragment.setArguments(fragmentArgs);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.main_view, entryListFragment, "fragment");
        fragmentTransaction.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();

        container = findViewById(R.id.ad_container);
        AdManager.createBanner(this, container);

        // Request code 10 is the one onRequestPermissionsResult checks.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 10);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so all menu selections count as handled, not only Up.
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so only the first result is read. Refusing the
        // microphone, or cancelling the request (no result), closes the screen through the saving finish().
        if (requestCode == 10 && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            finish();
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }

}
