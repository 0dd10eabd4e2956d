/*
 * Handles clicks in a WordEntryView's popup menu. The remind item toggles the entry's remind flag,
 * stores the change in a BookmarkDatabase, updates the row's bookmark icon and, when sliding is
 * enabled, slides the row out.
 */
package lesson.ui;

import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import app.bookmark.BookmarkDatabase;
import com.elvetra.mexu.R;

final class RemindMenuListener implements PopupMenu.OnMenuItemClickListener {

    final WordEntryView owner;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_add_to_remind) {
            // The flag is flipped before the database call, so the branch below acts on the new
            // state; a toast appears only when a word is added.
            owner.entry.setAddToRemind(!owner.entry.isAddToRemind());
            BookmarkDatabase db = new BookmarkDatabase(owner.context);
            if (owner.entry.isAddToRemind()) {
                Toast.makeText(owner.context,
                        owner.context.getString(R.string.mexu_added_to_remind,
                                owner.entry.getName(), owner.context.getString(R.string.mexu_title_remind_fragment)),
                        Toast.LENGTH_SHORT).show();
                db.addRemindWord(owner.entry);
            }
            else {
                db.removeRemindWord(owner.entry);
            }
            db.close();
            owner.setRemindIcon(owner.entry.isAddToRemind());
            if (owner.slideEnabled) {
                WordEntryView.slideOut(owner, owner.position);
            }
        }
        // Returns true for every item, including ones that do not match, so every menu click is
        // treated as handled.
        return true;
    }

    RemindMenuListener(WordEntryView owner) {
        this.owner = owner;
    }
}
