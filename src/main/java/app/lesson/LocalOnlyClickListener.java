/*
 * Toggles the local-only display flag from the options popup. It flips IS_SHOW_LOCAL in the MY_REF
 * preferences with a synchronous commit and syncs the checkbox to the stored value. It then has
 * the fragment's lyric adapter redraw and dismisses the popup. Unlike auto-scroll, it acts in
 * either lyric mode.
 */
package app.lesson;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import adapters.PlayEntryAdapter;
import app.prefs.AppPreferences;

final class LocalOnlyClickListener implements View.OnClickListener {
    final LessonPlayerFragment fragment;
    final CheckBox checkBox;
    final PopupWindow popup;

    LocalOnlyClickListener(LessonPlayerFragment fragment, CheckBox checkBox, PopupWindow popup) {
        this.fragment = fragment;
        this.checkBox = checkBox;
        this.popup = popup;
    }

    @Override
    public void onClick(View vv) {
        Context rf = fragment.getActivity();
        boolean cv = !AppPreferences.isShowLocal(fragment.getActivity());
        SharedPreferences.Editor ed = rf.getSharedPreferences("MY_REF",
                Context.MODE_PRIVATE).edit();
        ed.putBoolean("IS_SHOW_LOCAL", cv);
        ed.commit();

        checkBox.setChecked(AppPreferences.isShowLocal(fragment.getActivity()));

        PlayEntryAdapter adapter = fragment.adapter;
        // The adapter stays null until adapterHandler runs, so a very early tap only saves the
        // flag.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        popup.dismiss();
    }
}
