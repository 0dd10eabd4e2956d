/*
 * Shows a list of LessonEntry items as LessonRowView rows and lets callers remove a lesson or swap
 * the whole list. The row count and item lookup treat a null list as empty. getView binds each row
 * to its entry and position, and applies the current selection setting.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvetra.mexu.entry.LessonEntry;

import lesson.ui.LessonRowView;

import java.util.ArrayList;

public final class LessonAdapter extends BaseAdapter {
    private final Context context;
    private boolean selectionEnabled = false;
    private ArrayList<LessonEntry> lessons;

    public LessonAdapter(Context context, ArrayList<LessonEntry> lessons) {
        this.lessons = lessons;
        this.context = context;
    }

    /**
     * Ignores a null list or an out-of-range index; for example, index 3 on a list of 3 does
     * nothing. A valid removal refreshes the list view at once.
     */
    public final void removeLesson(int index) {
        if (lessons != null && index >= 0 && index <= lessons.size() - 1) {
            this.lessons.remove(index);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        if (lessons != null) {
            return lessons.size();
        } else
            return 0;
    }

    @Override
    public final Object getItem(int position) {
        // Returns null, instead of throwing, for a negative or too-large position or a null list.
        return (lessons != null && lessons.size() > position && position >= 0) ? lessons.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int index, View v, ViewGroup parent) {
        LessonRowView lessonView;
        LessonEntry lessonEntry = lessons.get(index);
        if (v == null) {
            // Each new row gets this adapter as well as the context.
            lessonView = new LessonRowView(context, this);
        } else {
            lessonView = (LessonRowView) v;
        }
        lessonView.bind(lessonEntry, index);
        // Runs on every bind, so recycled rows pick up the current selection setting.
        lessonView.setAnimateOnUnfavorite(selectionEnabled);

        return lessonView;
    }

    /**
     * Cannot be switched off again; no method resets selectionEnabled to false.
     */
    public final void enableSelection() {
        this.selectionEnabled = true;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the view after swapping the
     * list.
     */
    public final void setLessons(ArrayList<LessonEntry> lessons) {
        this.lessons = lessons;
    }
}
