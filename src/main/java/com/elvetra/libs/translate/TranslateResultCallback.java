/*
 * Receives the translation reply on the UI thread and shows it in the owning TranslateActivityV2.
 * It hides the progress bar and reveals the translation view; a null result shows a fixed
 * no-result string instead.
 */
package com.elvetra.libs.translate;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elvetra.libs.R;
import com.elvetra.libs.entry.Mean;
import com.elvetra.libs.entry.WebserviceMess;

final class TranslateResultCallback implements Handler.Callback{
    final TranslateActivityV2 activity;
    TranslateResultCallback(TranslateActivityV2 owner){activity=owner;}
    @SuppressLint("DefaultLocale")
    @Override
    public boolean handleMessage(Message msg) {
        // Once the activity is finishing, no view is touched.
        if(activity.isFinishing())return false;
        activity.progressBar.setVisibility(View.GONE);
        activity.translationView.setVisibility(View.VISIBLE);
        WebserviceMess mess=(WebserviceMess)msg.obj;
        Mean result=(Mean)mess.getData();
        if(result==null) {
            activity.translationView.setText(activity.getString(R.string.text_no_translate_result));
        }else{
            activity.translationView.setText(result.getMain());
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
