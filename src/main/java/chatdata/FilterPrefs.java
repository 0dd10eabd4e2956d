package chatdata;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat partner filter last chosen (ChatFilterActivity). Defaults are the free choices: any
 * gender (2), members (0), domestic (0), any age (0).
 */
public class FilterPrefs {
    private final SharedPreferences preferences;

    public FilterPrefs(Context context) {
        preferences = context.getSharedPreferences("MY_REF", Context.MODE_PRIVATE);
    }

    public int getGender() {
        return preferences.getInt("CHAT_FILTER_GENDER", 2);
    }

    public void setGender(int gender) {
        preferences.edit().putInt("CHAT_FILTER_GENDER", gender).commit();
    }

    public int getMember() {
        return preferences.getInt("CHAT_FILTER_MEMBER", 0);
    }

    public void setMember(int member) {
        preferences.edit().putInt("CHAT_FILTER_MEMBER", member).commit();
    }

    public int getCountry() {
        return preferences.getInt("CHAT_FILTER_COUNTRY", 0);
    }

    public void setCountry(int country) {
        preferences.edit().putInt("CHAT_FILTER_COUNTRY", country).commit();
    }

    public int getAge() {
        return preferences.getInt("CHAT_FILTER_AGE", 0);
    }

    public void setAge(int age) {
        preferences.edit().putInt("CHAT_FILTER_AGE", age).commit();
    }
}
