/*
 * Extends WordEntryBase with semicolon-separated info, a note, a local image path and a type, for
 * practice screens. Image lookup tries three sources in order. First the local img path, then a
 * cached image under vip/<folder>/images keyed from info field 5, with the folder taken from the
 * last info field. Last comes a network URL or a built-in drawable, depending on connectivity and
 * ver. Sound methods pick a UK or US variant from AppSettings.soundDefault. In this class only
 * preLoadSoundUK acts, by sending message 0 to the handler.
 */
package com.elvetra.libs.entry;

import app.helper.AppSettings;
import app.helper.AppUtils;
import app.helper.StorageUtil;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import java.io.File;

public class WordEntryPractice extends WordEntryBase {
	public static final String TAG="WordEntryPractice";
	protected static final long serialVersionUID = 1L;
	
	protected String info = "";
	protected String note = "";
	protected String img = "";
	
	protected int type = 0, num_delta = 0;
	
	public WordEntryPractice() {
	}
	
	private File getImgVipFile(Context context) {
		// getInfo turns null into an empty string before the split. With fewer than seven fields,
		// no cache lookup happens and null is returned.
		String infos[] = getInfo().split(";");
		File fileImg = null;
		if (infos.length >= 7) {
			String md5Hash = AppUtils.buildImageKey(infos[5]);
			final String folder = infos[infos.length - 1];
			fileImg = StorageUtil.findCacheFile(context, "vip" +File.separator+ folder+ File.separator +"images", md5Hash);
		}
		return fileImg;
	}
	
	private String getPathImageLoader(Context context) {
		if(info==null) return null;
		String infos[] = info.split(";");
		File img_new = null;
		if (infos.length >= 7) {
			String md5Hash = AppUtils.buildImageKey(infos[5]);
			String folder = infos[infos.length-1];
			img_new = StorageUtil.findCacheFile(context, "vip"+File.separator+folder+File.separator+"images",md5Hash);
		}
		if(img_new!=null) {
			return "file://"+img_new.getAbsolutePath();
		}
		return null;
	}
	
	public int ver = 1;

	/**
	 * Trace with img empty, no cached file and onUsingNetwork true: if a cached path exists but
	 * the network is down, a drawable is returned. With ver at 1 or below, a view-image URL is
	 * built from the URI-encoded word and a kid flag of 1 or 0, with "&w=" added when thumbWidth
	 * is positive. With ver above 1, getImgUrlElveTraDownload supplies the URL. With
	 * onUsingNetwork false, a different drawable is returned.
	 */
	public String getImgPath_IncOnline(boolean onUsingNetwork, Context context, int thumbWidth, boolean is_kid_youth) {
		String result = "";
		if (img != null && !img.equals("")) {
			result= "file://" + img;
		} else {
			File img_new = this.getImgVipFile(context);
			if(img_new!=null) {
				result= "file://"+img_new.getAbsolutePath();
			} else {
				if (onUsingNetwork) {
					String imgPath = getPathImageLoader(context);
					if(imgPath!=null && !imgPath.equals("") && !AppUtils.isNetworkAvailable(context)) {
						result = "drawable://2131231236";
					} else if(ver<=1) {
						result = "http://audio.wordapp.example/v1/word/view-image?w=400&word="+Uri.encode(this.getWord())+"&kid="+ ((is_kid_youth)?1:0);
						if (thumbWidth > 0) {
							result += "&w=" + thumbWidth;
						}
					} else {
						AppUtils.md5("2"+word+"img");
						this.getCate_id();
						this.getLesson_id();
						result = getImgUrlElveTraDownload();
					}
				} else {
					result = "drawable://2131231329";
				}
			}
		}
		return result;
	}
	public String getExample_en() {
		if(info==null) return null;
		String[] sArr = info.split(";");
		// Needs at least seven fields and returns the third. For example, "a;b;ex;d;e;f;g" gives
		// "ex".
		if(sArr.length<7) return null;
		return sArr[2];
	}
	
	public String getInfo() {
		if(info==null) info="";
		return info;
	}
	
	@Override
	public String getMean() {
		if (mean==null) {
			mean = "";
		}
		return mean;
	}
	
	public String getMeanNote() {
		if (mean==null) {
			mean = "";
		}
		if (note==null) {
			note = "";
		}
		// Each occurrence of the word in the meaning and note becomes "...". A masked note over 30
		// characters replaces the meaning entirely. A shorter non-empty note is bracketed on a
		// line above it, as in "[formal]\nhello".
		String mean = this.mean.replace(this.word, "...");
		String note = this.note.replace(this.word, "...");
		if(note.equals("")) {
			return mean;
		}
		if(note.length()>30) return note;
		return "["+note+"]"+"\n"+mean;
	}
	@Override
	public String getPro() {
		
		if (pro==null) {
			pro = "";
		}
		return pro;
	}
	
	public boolean playSoundOnly(Context c) {
		if(AppSettings.getInstance(c).soundDefault) {
			return playSoundOnlyUK(c);
		} else {
			return playSoundOnlyUS(c);
		}
	}
	
	public void playSoundOnlyHandler(final Context c, final Handler handler) {
		if(AppSettings.getInstance(c).soundDefault) {
			playSoundOnlyHandlerUK(c, handler);
		} else {
			playSoundOnlyHandlerUS(c, handler);
		}
	}
	
	public void preLoadSound(final Context c, final Handler handler) {
		if(AppSettings.getInstance(c).soundDefault) {
			preLoadSoundUK(c, handler);
		} else {
			preLoadSoundUS(c, handler);
		}
	}
	
	@Override
	public void setPro(String pro) {
		// The literal "[]" counts as no pronunciation and is stored as empty.
		if(pro==null || pro.equals("[]")) pro="";
		this.pro = pro.trim();
	}
	
	/**
	 * Copies ids, texts, favorite, type, category, lesson and img. The counters, star, mp3 fields
	 * and ver keep their defaults.
	 */
	public WordEntryPractice(WordEntryPractice entry) {
		super();
		this.id = entry.getId();
		this.word = entry.getWord();
		this.pro = entry.getPro();
		this.info = entry.getInfo();
		
		this.mean = entry.getMean();
		this.note = entry.getNote();
		this.favorite = entry.isFavorite();
		this.type = entry.getType();
		
		this.cate_id = entry.getCate_id();
		this.lesson_id = entry.getLesson_id();
		
		this.img = entry.getImg();
	}
	
	/**
	 * These constructors store arguments as given, without the null handling and trimming the
	 * setters apply. isLearned is stored in favorite.
	 */
	public WordEntryPractice(int id, String name, String info, String mean,
			String note, boolean isLearned, int type) {
		super();
		this.id = id;
		this.word = name;
		this.info = info;
		this.mean = mean;
		this.note = note;
		this.favorite = isLearned;
		this.type = type;
	}
	
	public WordEntryPractice(int id, String name, String info, String mean,
			String note, boolean isLearned, int type, int cate_id) {
		super();
		this.id = id;
		this.word = name;
		this.info = info;
		this.mean = mean;
		this.note = note;
		this.favorite = isLearned;
		this.type = type;
		this.cate_id = cate_id;
	}
	
	public void addItselfToFavorite(Context c) {
    }

	public String getAllMeanAndNote() {
		return mean + " " + note;
	}

	public String getDisplayWord() {
		// Only underscores are dropped: "ice_cream" displays as "icecream".
		String d = word.replace("_", "");
		return d;
	}
	
	public String getImg() {
		return img;
	}
	
	public String getNote() {
		if(note==null) return "";
		return note;
	}
	
	public int getType() {
		return type;
	}

	protected void playSoundOnlyHandlerUK(Context c, final Handler handler) {
	}

	protected void playSoundOnlyHandlerUS(Context c, final Handler handler) {
	}

	protected boolean playSoundOnlyUK(Context c) {
		return false;
	}

	protected boolean playSoundOnlyUS(Context c) {
		return false;
	}
	
	protected void preLoadSoundUK(Context c, final Handler handler) {
		if(handler!=null) handler.sendEmptyMessage(0);
	}
	
	protected void preLoadSoundUS(Context c, final Handler handler) {
	}
	
	public void setImg(String img) {
		this.img = img;
	}
	
	public void setInfo(String info) {
		if(info==null) info="";
		this.info = info.trim();
	}
	
	@Override
	public void setMean(String mean) {
		if(mean==null) mean="";
		this.mean = mean.trim();
	}
	
	public void setNote(String note) {
		if(note==null) note="";
		this.note = note.trim();
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void setWord(String name) {
		if(name==null) name="";
		// Unlike WordEntryBase.setWord, the name is not trimmed.
		this.word = name;
	}
}
