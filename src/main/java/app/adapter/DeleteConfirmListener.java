/*
 * Dialog button handler that deletes the given video entry's file and then closes the dialog; it
 * serves as the confirm action of the delete prompt.
 */
package app.adapter;

import android.content.DialogInterface;

import com.elvetra.libs.entry.VideoEntry;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final VideoEntry entry;

    DeleteConfirmListener(VideoEntry entry) {
        this.entry = entry;
    }

    public final void onClick(DialogInterface dialog, int which) {
        entry.deleteFile();
        dialog.dismiss();
    }
}
