/*
 * Shows a sentence passed in the intent in a dialog-style window, requests its translation from
 * English into the user's saved language code, and lets the user tap a single word to look it up.
 * onCreate wires the close and copy buttons, then validates the sentence and the saved code before
 * starting a WebserviceTask. The task's result reaches TranslateResultCallback through a
 * main-thread Handler. That callback reads progressBar and translationView directly, so both must
 * be assigned before the task starts. A word tap either calls AppUtils.quickTranslate or opens
 * PopupDictionaryActivity, depending on the saved and device language codes.
 */
package com.elvetra.libs.translate;

import app.data.AppPrefs;
import app.data.WebserviceTask;
import app.helper.AppUtils;
import app.helper.DialogHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elvetra.libs.R;
import com.elvetra.libs.entry.TranslateEntry;
import com.elvetra.libs.entry.WebserviceMess;

public class TranslateActivityV2 extends Activity {
    public static final int DEFAULT_FLAG = 0;
    TextView sentenceView;
    ProgressBar progressBar;
    TextView translationView;
    String sentence;

    @SuppressLint("NewApi")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dialog_translate);
		setFinishOnTouchOutside(true);
		
		// The copy button stays hidden unless the caller sets isAllowCopy to true; a missing extra
		// counts as false.
		boolean isAllowCopy=getIntent().getBooleanExtra("isAllowCopy", false);
		if(!isAllowCopy){
			findViewById(R.id.btn_copy).setVisibility(View.GONE);
		}
		
		progressBar=(ProgressBar)findViewById(R.id.loading_progress);
		findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Result code 2 marks a close through this button; finishing by back or by an
				// outside touch leaves the default RESULT_CANCELED.
				setResult(2);
				finish();
			}
		});
		
		findViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					// Copies the whole sentence from the intent, not a tapped word.
					ClipData clip = ClipData.newPlainText("Message copy",sentence);
					clipboard.setPrimaryClip(clip);
					Toast.makeText(TranslateActivityV2.this, R.string.msg_copy_success ,Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.toString();
				}
				
			}
		});
		
		sentence=getIntent().getStringExtra("sentence");
		
		
		// A null or empty sentence ends the activity before the views below are set up or any
		// request is sent.
		if(sentence==null || sentence.equals("")){
			finish();
			return;
		}
		
		sentenceView=(TextView)findViewById(R.id.textView1);
		sentenceView.setOnTouchListener(new View.OnTouchListener() {
	        @SuppressLint("ClickableViewAccessibility")
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	            if (event.getAction() == MotionEvent.ACTION_UP) {

	                // Maps the lift point to a character offset in the text. The word extracted
	                // around that offset must have at least one character before any lookup
	                // happens.
	                int offset = sentenceView.getOffsetForPosition(event.getX(), event.getY());
	                String word= AppUtils.extractWord(
	                		sentenceView.getText().toString(),
	                		offset, 
	                		true
	                );
	                if(word.length()>=1) {
					   String fromLang=AppPrefs.getCodeLanguage(TranslateActivityV2.this);
					   String toLang=AppUtils.getLanguageCode();

					   // An empty saved code falls back to the device code. In either case, a code
					   // of "vi" uses quickTranslate and stops; any other code is sent as
					   // EXTRA_TO. Example: saved "" and device "fr" sends EXTRA_TO "fr", while
					   // saved "" and device "vi" calls quickTranslate.
					   if(fromLang.equals(""))
					   {
						   if(toLang.equals("vi"))
						   {
							   AppUtils.quickTranslate(word,TranslateActivityV2.this);
							   return true;
						   }
						   else fromLang=toLang;
					   }
					   else {
						   if (fromLang.equals("vi")) {
							   AppUtils.quickTranslate(word, TranslateActivityV2.this);
							   return true;
						   }
					   }

                       // Only the dictionary popup path needs the network; the quickTranslate path
                       // has already returned before this check.
                       if(! AppUtils.isNetworkAvailable(TranslateActivityV2.this)) {
						   DialogHelper.showMessage(R.string.msg_no_connection,TranslateActivityV2.this);
						   return true;
					   }

					   Intent intent = new Intent(TranslateActivityV2.this,PopupDictionaryActivity.class);
				       intent.putExtra("EXTRA_WORD",word);
					   intent.putExtra("EXTRA_TO",fromLang);
					   startActivity(intent);
	                }
	            }
	            // Returning true for every event consumes the touch, so the TextView's own touch
	            // handling never runs.
	            return true;
	        }
	    });
		sentenceView.setText(sentence);
		translationView=(TextView)findViewById(R.id.textView2);
		translationView.setVisibility(View.GONE);
		
		// The saved code is the translation target. A null code, "other" or "en" ends the
		// activity, so no request is ever made from "en" to "en".
		String code=AppPrefs.getCodeLanguage(this);
        if(code==null || code.equals("other") || code.equals("en")){
        	finish();
        	return;
        }


        // A whitespace-only sentence passes the empty check above but sends no request, so the
        // progress bar is hidden instead.
        if(sentence!=null && !sentence.trim().equals("")){
            // The Handler is created on the UI thread, so TranslateResultCallback runs there and
            // may touch views.
            Handler handler=new Handler(new TranslateResultCallback(this));

            TranslateEntry data= new TranslateEntry();
            // The source is always "en"; the target is the saved code checked above.
            data.setFrom("en");
            data.setWord(sentence);
            data.setTo(code);

            WebserviceMess mess=new WebserviceMess();
            mess.setData(data);
            // Message id 7 travels with the TranslateEntry data; TranslateResultCallback reads the
            // reply's data as a Mean.
            mess.setMessId(7);

            WebserviceTask task=new WebserviceTask(this, handler, mess);
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // queuing on the serial default executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            progressBar.setVisibility(View.GONE);
        }
	}
	
}
