/*
 * Runs one database request off the main thread and posts the outcome back. doInBackground picks
 * an action by the request's message id and builds a WebserviceMess result. Id 0 extracts the
 * bundled database, ids 1 to 5 read levels, lessons, words or details, and id 8 merges saved
 * favorites and progress into a lesson list. onPostExecute sends the result to the handler tagged
 * with the same id, then dismisses the dialog created in onPreExecute.
 */
package app.prefs;

import app.helper.AppLogger;
import app.helper.StorageUtil;
import app.helper.AppUtils;
import app.data.AppPrefs;

import util.DatabaseNameHelper;

import app.bookmark.BookmarkDatabase;
import app.bookmark.MexuDatabase;

import app.ads.LibDbHelper;

import archive.ZipArchive;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.WebserviceMess;
import com.elvetra.mexu.entry.LessonEntry;
import com.elvetra.mexu.entry.TopicEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.lingala.zip4j.exception.ZipException;

public final class MexuDataTask extends AsyncTask<Void, Void, Object> {
	private final Context context;

	private final Handler handler;

	private final WebserviceMess request;

	/**
	 * Controls whether onPreExecute shows the dialog. The constructor sets it to false, so the
	 * dialog is created but not shown.
	 */
	private Boolean showProgress;

	private ProgressDialog progressDialog = null;

	public MexuDataTask(Context context, Handler handle, WebserviceMess mess) {
		this.context = context;
		handler = handle;
		request = mess;
		showProgress = Boolean.FALSE;
		System.gc();
	}

	/**
	 * Skips dismissal while the owning Activity is finishing, and swallows any exception thrown by
	 * dismiss.
	 */
	private void dismissDialog() {
		if (progressDialog != null) {
			if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
				return;
			}
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Copies the zipped database for the requested language from the assets,
	 * extracts it into storage and removes older database versions.
	 */
	private WebserviceMess extractDatabase() {
		WebserviceMess result = new WebserviceMess();
		result.setMessId(request.getMessId());
		// The result keeps code 200 on every path except a missing storage folder, which returns
		// 3. Copy and unzip failures are only logged.
		result.setErrorCode(200);
		if ((MexuDatabase.getDatabaseFile(context) != null)) {
			return result;
		}
		String language = (String) request.getData();
		if (!DatabaseNameHelper.isSupported(language)) {
			language = "other";
		}
		// The name is taken after the unsupported-language fallback but before an empty language
		// turns into "other".
		String dbName = DatabaseNameHelper.getDatabaseName(language);
		if (language.equals("")) {
			language = "other";
		}
		// For example, language "en" with version 3 in the version map gives "sqlite_en_v3.zip",
		// looked up in the assets under data/.
		String zipName = String.format(Locale.ENGLISH, "sqlite_%s_v%d.zip", language,
				((HashMap) DatabaseNameHelper.getVersions()).get(language));
		File storageDir = StorageUtil.getMaxWritableFolder(context);
		if (storageDir == null) {
			result.setErrorCode(3);
			return result;
		}
		AssetManager assets = context.getAssets();
		Context appContext = context;
		String assetPath = "data" + File.separator + zipName;
		if (appContext != null && assets != null && assetPath != null) {
			File outFile = new File(storageDir, assetPath);
			outFile.exists();
			// If the data folder is missing and cannot be created, the copy is skipped, but the
			// unzip step below still runs.
			if (!outFile.getParentFile().exists() && !outFile.getParentFile().mkdirs()) {
				outFile.getParentFile().getAbsolutePath();
			} else {
				// Any earlier zip at the target is removed first. The asset is streamed into the
				// .part file, which is renamed to the target name only when no read or write error
				// occurred.
				outFile.delete();
				// Copy into a temporary file first, then rename it on success
				File partFile = new File(storageDir, assetPath + ".part");
				InputStream in = null;
				OutputStream out = null;
				String error = "";
				int totalCopy = 0;
				try {
					in = assets.open(assetPath);
					out = new FileOutputStream(partFile);
					byte[] buffer = new byte[4096];
					while (true) {
						int read = in.read(buffer);
						if (read <= -1) {
							break;
						}
						if (read > 0) {
							totalCopy += read;
							out.write(buffer, 0, read);
						}
					}
				} catch (Exception e) {
					// The error text records the .part path and its length so far, showing how
					// much was copied before the failure.
					error = new StringBuilder("copyFileAsset Read and write\n").append(partFile.getAbsolutePath()).append("\n#")
							.append(partFile.length()).append("\n").append(e).toString();
				}
				// The streams are closed outside the try, so they are released whether or not the
				// copy failed. Close errors are only logged.
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						AppLogger.logException("UtilStorage", "copyFileAsset close in\n" + e, appContext);
					}
				}
				if (out != null) {
					try {
						out.flush();
						out.close();
					} catch (Exception e) {
						AppLogger.logException("UtilStorage", "copyFileAsset flush and close out\n" + e, appContext);
					}
				}
				if (error.equals("")) {
					partFile.renameTo(outFile);
					if (!outFile.exists()) {
						AppLogger.logException("UtilStorage",
								new StringBuilder("copyFileAsset success but result file not exist\n")
								.append(outFile.getAbsolutePath()).append("\ntotalCopy = ").append(totalCopy)
								.append("\nfileSize = ").append(outFile.length()).append("\n").append(error).toString(),
								appContext);
					}
				} else {
					AppLogger.logException("UtilStorage", error, appContext);
					partFile.delete();
				}
			}
		}
		String separator = File.separator;
		File zipFile = new File(storageDir.getAbsolutePath() + separator + "data" + separator + zipName);
		try {
			// A ZipException is logged and the zip is deleted anyway.
			new ZipArchive(zipFile).extractTo(storageDir.getAbsolutePath() + separator + "data");
		} catch (ZipException e) {
			AppLogger.logException("UtilStorage", "extractDatabase unzip\n" + zipFile.getAbsolutePath() + "\n" + e, appContext);
		}
		// The zip is deleted whether or not extraction succeeded.
		zipFile.delete();
		DatabaseNameHelper.getVersions();
		// Remove databases of older versions
		if (context != null) {
			// Old versions are removed for the language saved in AppPrefs, not the requested one.
			// With version 3, this deletes sqlite_<lang>_v1.db and sqlite_<lang>_v2.db wherever
			// StorageUtil.findCacheFile finds them under data.
			String currentLanguage = AppPrefs.getCodeLanguage(context);
			if (currentLanguage.equals("")) {
				currentLanguage = "other";
			}
			Integer version = (Integer) ((HashMap) DatabaseNameHelper.getVersions()).get(currentLanguage);
			if (version != null) {
				for (int i = 1; i < version.intValue(); i++) {
					String oldName = String.format(Locale.ENGLISH, "sqlite_%s_v%d.db", currentLanguage, Integer.valueOf(i));
					File oldFile = StorageUtil.findCacheFile(context, "data", oldName);
					if (oldFile != null) {
						oldFile.delete();
					}
				}
			}
		}
		File dbFile = StorageUtil.findCacheFile(context, "data", dbName);
		String fileInfo;
		if (dbFile == null) {
			fileInfo = "null (-1)";
		} else {
			fileInfo = dbFile.getAbsolutePath() + "\n#" + dbFile.length();
		}
		String log;
		if (!(MexuDatabase.getDatabaseFile(context) != null)) {
			log = "DB not exist after copy\n" + fileInfo;
		} else {
			log = "DB exist after copy\n" + fileInfo;
		}
		// Saves a timestamped note under LOG_LAST_EXTRACT, replacing the previous one. The note
		// says whether the database exists after extraction and gives its path and size.
		if (log != null && !log.equals("")) {
			SharedPreferences.Editor editor = context.getSharedPreferences("MY_REF", 0).edit();
			String time = AppUtils.getTodayDate() + " " + new SimpleDateFormat("HH:mm:ss SSS", Locale.US).format(new Date());
			editor.putString("LOG_LAST_EXTRACT", time + "\n" + log);
			editor.apply();
		}
		// A .nomedia file tells Android's media scanner to skip this folder. An IOException here
		// is printed and does not change the result.
		File noMedia = new File(storageDir, ".nomedia");
		try {
			noMedia.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Void... params) {
		WebserviceMess result = new WebserviceMess();
		if (context != null) {
			// Without a context, or for an unlisted id, the return value is a freshly constructed
			// WebserviceMess that this method does not fill in.
			switch (request.getMessId()) {
				case 0: {
					// Locking on the interned literal "MexuDB" makes concurrent tasks in the
					// process extract one at a time. A waiting task then finds the database
					// present and returns at once.
					synchronized ("MexuDB") {
						result = extractDatabase();
					}
					break;
				}
				case 1: {
					result = new WebserviceMess();
					result.setMessId(request.getMessId());
					result.setErrorCode(200);
					result.setData(new MexuDatabase(context).getLevelList());
					break;
				}
				case 2: {
					result = new WebserviceMess();
					result.setMessId(request.getMessId());
					result.setErrorCode(200);
					TopicEntry topic = (TopicEntry) request.getData();
					result.setData(new MexuDatabase(context).getLessonList(topic));
					break;
				}
				case 3: {
					result = new WebserviceMess();
					result.setMessId(request.getMessId());
					result.setErrorCode(200);
					EntryProLesson lesson = (LessonEntry) request.getData();
					// A null lesson gives an empty list instead of a query.
					if (lesson != null) {
						result.setData(new MexuDatabase(context).getWordsByTopicLesson(lesson.getCate_id(), lesson.getId()));
					} else {
						result.setData(new ArrayList<>());
					}
					break;
				}
				case 4: {
					result = new WebserviceMess();
					result.setMessId(request.getMessId());
					result.setErrorCode(200);
					EntryProLesson lesson = (LessonEntry) request.getData();
					result.setData(new MexuDatabase(context).getLessonDetails(lesson.getId(), lesson.getCate_id()));
					break;
				}
				case 5: {
					result = new WebserviceMess();
					result.setMessId(request.getMessId());
					result.setErrorCode(200);
					int id = (Integer) request.getData();
					result.setData(new MexuDatabase(context).getWordsOfLevel(id));
					break;
				}
				case 8: {
					result = new WebserviceMess();
					result.setMessId(request.getMessId());
					result.setErrorCode(200);
					ArrayList data = (ArrayList) request.getData();
					// BookmarkDatabase first marks favorites and applies its progress to the
					// lessons. It is closed before the progress database is used.
					BookmarkDatabase store = new BookmarkDatabase(context);
					store.markFavoriteLessons(data);
					store.applyLessonProgress(data);
					store.closeDatabase();
					LibDbHelper progressDb = new LibDbHelper(context);
					// Each lesson is handled as a one-element list, and the saved lessons of its
					// category are fetched again for every item.
					for (Object item : data) {
						EntryProLesson lesson = (LessonEntry) item;
						ArrayList<EntryProLesson> lessons = new ArrayList<>();
						lessons.add(lesson);
						int cateId = lesson.getCate_id();
						if (lessons.size() == 0) {
							continue;
						}
						ArrayList savedLessons = progressDb.getAllLessons(cateId);
						// Percentages are cleared first, so a lesson without a saved row reports
						// zero rather than values set by the bookmark step.
						for (EntryProLesson current : lessons) {
							current.setPercent(0);
							current.setPercent_speaking(0);
							current.setPercent_game(0);
						}
						// Restore saved progress, or store the lesson if it has none yet
						for (EntryProLesson current : lessons) {
							boolean found = false;
							for (Object saved : savedLessons) {
								EntryProLesson savedLesson = (EntryProLesson) saved;
								// Lessons match by id. The first saved row with the same id
								// supplies the correct count, the stars and all three percentages.
								if (savedLesson.getId() != current.getId()) {
									continue;
								}
								current.setNum_correct(savedLesson.getNum_correct());
								current.setStar(savedLesson.getStar());
								current.setPercent(savedLesson.getPercent());
								current.setPercent_speaking(savedLesson.getPercent_speaking());
								current.setPercent_game(savedLesson.getPercent_game());
								found = true;
								break;
							}
							if (!found) {
								// A lesson with no saved row is stored with zero percentages, so a
								// later request finds it.
								progressDb.saveLesson(current);
							}
						}
					}
					progressDb.closeDatabase();
					break;
				}
				default:
					break;
			}
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		super.onPostExecute(obj);
		// A cancelled task sends no message and does not dismiss the dialog here.
		if (isCancelled()) {
			return;
		}
		if (handler != null) {
			// The message's what field is the request's id, so the handler can tell which request
			// this result answers.
			Message message = handler.obtainMessage(request.getMessId());
			message.obj = obj;
			message.sendToTarget();
		}
		dismissDialog();
	}

	@Override
	protected final void onPreExecute() {
		try {
			// If the dialog cannot be constructed, the method returns early and the field stays
			// null, which dismissDialog tolerates.
			progressDialog = new ProgressDialog(context);
		} catch (Exception e) {
			return;
		}
		if (showProgress) {
			progressDialog.setTitle(null);
			progressDialog.setMessage(null);
			progressDialog.show();
			progressDialog.setCancelable(false);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public final void onCancel(DialogInterface dialog) {
					MexuDataTask.this.cancel(true);
					MexuDataTask.this.dismissDialog();
				}
			});
		}
		super.onPreExecute();
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}
}
