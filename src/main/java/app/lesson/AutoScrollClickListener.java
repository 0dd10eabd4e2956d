/*
 * Toggles auto-scroll from the options popup that LessonPlayerFragment builds. It acts only while
 * the full lyric list is shown. It flips IS_AUTO_SCROLL in the MY_REF preferences, syncs the
 * checkbox and dismisses the popup.
 */
package app.lesson;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import app.prefs.AppPreferences;

final class AutoScrollClickListener implements View.OnClickListener {
    final LessonPlayerFragment fragment;
    final CheckBox checkBox;
    final PopupWindow popup;

    AutoScrollClickListener(LessonPlayerFragment fragment, CheckBox checkBox, PopupWindow popup) {
        this.fragment = fragment;
        this.checkBox = checkBox;
        this.popup = popup;
    }

    @Override
    public void onClick(View vv) {
        if (!AppPreferences.isShowAllLyric(fragment.getActivity())) {
            return;
        }

        Context rf = fragment.getActivity();
        // cv is the negation of the stored flag, so each tap flips it. commit() writes
        // synchronously, so the value read back on the next lines is already the new one.
        boolean cv = !AppPreferences.isAutoScroll(fragment.getActivity());
        SharedPreferences.Editor ed = rf.getSharedPreferences("MY_REF",
                Context.MODE_PRIVATE).edit();
        ed.putBoolean("IS_AUTO_SCROLL", cv);
        ed.commit();

        // The box is set from the value read back from storage rather than from cv, so it shows
        // what was actually committed.
        checkBox.setChecked(AppPreferences.isAutoScroll(fragment.getActivity()));

        popup.dismiss();
    }
}
