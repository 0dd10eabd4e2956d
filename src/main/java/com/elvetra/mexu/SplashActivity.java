/*
 * Prepares ad settings and the user's language, then loads data in the background and moves on to
 * the tutorial or to the main launch. onCreate takes the language code from the device or from a
 * dialog, and requestWebservice runs MexuDataTask with it; dataCheckHandler handles the reply. If
 * MexuDatabase.closeDatabase reports false, the request is sent once more with navigationHandler,
 * whose reply leads to goToNextScreen. That method shows AppIntroduce for result code 2 unless the
 * tutorial was skipped, and both routes end in SplashLaunchTask posted 300 ms later.
 */
package com.elvetra.mexu;

import app.helper.AppSettings;
import app.helper.AppUtils;
import app.data.AppPrefs;
import app.bookmark.MexuDatabase;
import app.prefs.MexuDataTask;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.internal.client.I_2;
import com.elvetra.libs.entry.WebserviceMess;
import com.elvetra.libs.translate.PopupDictionaryActivity;

import java.util.Arrays;
import java.util.List;

import app.helper.AdManager;
import ads.TestDeviceRegistry;

public class SplashActivity extends Activity {

	Handler dataCheckHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (!MexuDatabase.closeDatabase(SplashActivity.this)) {
				requestWebservice(SplashActivity.this, navigationHandler);
			} else{
				goToNextScreen(SplashActivity.this);
			}
			return false;
		}
	});

	Handler navigationHandler = new Handler(new Handler.Callback() {
		@Override public boolean handleMessage(Message msg) {
			goToNextScreen(SplashActivity.this);
			return false;
		}
	});

	/**
	 * The "IS_SKIP_TUTORIAL" flag in the "MY_REF" preferences decides between launching right away
	 * and showing the tutorial first.
	 */
	static void goToNextScreen(SplashActivity context) {
		SharedPreferences pref = context.getSharedPreferences("MY_REF", 0);
		boolean skipTutorial = pref.getBoolean("IS_SKIP_TUTORIAL", false);

		if(skipTutorial){
			new Handler().postDelayed(new SplashLaunchTask(context), 300);
		}else{
			Intent intentApp = new Intent(context, AppIntroduce.class);
			intentApp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivityForResult(intentApp, 2);
		}
	}

	static void requestWebservice(SplashActivity context, Handler handler) {
		WebserviceMess mess = new WebserviceMess();
		// Message id 0 carries the language code; an empty saved code is sent as "other".
		mess.setMessId(0);

		String codeLanguage = AppPrefs.getCodeLanguage(context);
		if(codeLanguage.equals("")){
			codeLanguage = "other";
		}
		mess.setData(codeLanguage);

		MexuDataTask task = new MexuDataTask(context, handler, mess);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		I_2.c().h(this);
		I_2.c().k();

		// Google AdMob test devices
		final List<String> testDeviceIds = Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB","4E0BEA60CCDB650C7DC97F1158F46EBF", "CE3139669FF8C2C1393346D760A5C236");
		// The test device list is built into a config that is kept in AdManager.adConfig and also
		// passed to I_2.c().m.
		TestDeviceRegistry.Builder adConfig = new TestDeviceRegistry.Builder();
		adConfig.setTestDeviceIds(testDeviceIds);
		TestDeviceRegistry devCfg = adConfig.build();
		AdManager.adConfig = devCfg;
		I_2.c().m(devCfg);

		AppUtils.setDefaultStatusBar(this);

		// Only below API 29: with more than 629145600 bytes (600 * 1024 * 1024) free in the files
		// directory, accessInvalidFileEnabled is switched off.
		if (Build.VERSION.SDK_INT < 29 && AppSettings.getInstance(this).accessInvalidFileEnabled) {
			long freeSpace = this.getFilesDir().getFreeSpace();
			int mega = AppUtils.MEGA;
			// more than 600 MB free
			if (freeSpace > 629145600L) {
				AppSettings.getInstance(this).accessInvalidFileEnabled = false;
			}
		}

		// Check language code of the device
		String languageDevice = AppUtils.getLanguageCode();

		// Runs only when no language is saved yet and the device language is not English.
		if(!languageDevice.equals("en") && AppPrefs.getCodeLanguage(this).equals("")){
			String deviceCode = languageDevice.trim();
			String codeLanguage = "";
			String[] valueLanguage = getResources().getStringArray(R.array.languages);
			String[] valueCodeLanguage = new String[valueLanguage.length];
			for(int i = 0; i < valueLanguage.length; i ++){
				// Each R.array.languages item is split at commas, and the second part is its code.
				// Example: "French, fr" gives "fr", which matches a device code "fr". An item
				// without a comma gets code "" and is never saved.
				String []arr = valueLanguage[i].split(",");
				if(arr.length <= 1){
					valueCodeLanguage[i] = "";
				}else{
					valueCodeLanguage[i] = arr[1].trim();
				}

				if (deviceCode.equals(valueCodeLanguage[i])) {
					codeLanguage = valueCodeLanguage[i];
					break;
				}
			}
			if (!codeLanguage.equals("")) {
				AppPrefs.setCodeLanguage(this, codeLanguage);

				// Find the language name for the saved code
				String code = AppPrefs.getCodeLanguage(this);
				valueLanguage = getResources().getStringArray(R.array.languages);
				for(int i = 0; i < valueLanguage.length; i ++){
					String []arr = valueLanguage[i].split(",");
					String language = arr[0].trim();
					if(arr[1].trim().equals(code)){
						AppPrefs.setLanguage(this, language);
						break;
					}
				}
			}
		}

		// Checks if first open, show language to let user select language
		if (AppPrefs.getCodeLanguage(this).equals("")) {
			// With still no code, the data request waits for a click in the language dialog;
			// otherwise it starts after 500 ms.
			PopupDictionaryActivity.showLanguageDialog(this, new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					requestWebservice(SplashActivity.this, dataCheckHandler);
				}
			}, false, false);
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override public void run() {
					requestWebservice(SplashActivity.this, dataCheckHandler);
				}
			}, 500);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 is the tutorial started in goToNextScreen; any result code leads on to
		// SplashLaunchTask.
		if(requestCode == 2){
			new Handler().postDelayed(new SplashLaunchTask(SplashActivity.this), 300);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
