/*
 * Dialog button handler that deletes the "audio" folder under the largest writable storage root
 * for the settings fragment's context; SettingsFragment uses it as the clear-cache confirmation's
 * positive button.
 */
package app.lesson;

import android.content.DialogInterface;

import java.io.File;

import app.helper.AppUtils;
import app.helper.StorageUtil;

final class ClearCacheListener implements DialogInterface.OnClickListener
{
    final SettingsFragment settings;

    ClearCacheListener(SettingsFragment settings)
    {
        this.settings = settings;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which)
    {
        File storageRoot = StorageUtil.getMaxWritableFolder(settings.getContext());

        // Without a writable root there is no cache folder to remove.
        if (storageRoot == null)
            return;
        File audioCacheFolder = new File(storageRoot, "audio");
        AppUtils.deleteRecursively(audioCacheFolder);
    }
}
