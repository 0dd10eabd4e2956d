/*
 * Static file helpers. One finds sibling files that share a base name, returned in sorted order.
 * The other maps stored external attribute bytes onto DOS attributes on Windows or POSIX
 * permissions on macOS and Linux.
 */
package app.io;

import app.util.BitUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.DosFileAttributeView;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashSet;
import java.util.Set;

public final class FileUtils {

    public static File[] listFilesWithSameBaseName(File file) {
        String fileName = file.getName();
        final String baseName;
        int extensionIndex = fileName.lastIndexOf(".");
        // The base name ends at the last dot, so "a.tar.gz" gives "a.tar" and a name with no dot
        // is used whole.
        baseName = extensionIndex != -1 ? fileName.substring(0, extensionIndex) : fileName;
        File parent = file.getParentFile();
        File[] result = parent.listFiles(
                new java.io.FilenameFilter() {
                    @Override
                    public final boolean accept(File dir, String name) {
                        // Matching on base name plus a dot finds "archive.zip" and "archive.z01"
                        // for "archive.zip", but not "archive2.zip". The file itself is included.
                        return name.startsWith(baseName + ".");
                    }
                });
        // listFiles returns null when the parent cannot be listed. An empty array is returned
        // instead, so callers need no null check.
        if (result == null)
            return new File[0];
        // Sorting gives callers a stable order by path name rather than the directory's listing
        // order.
        java.util.Arrays.sort(result);
        return result;
    }

    @SuppressWarnings("BitwiseOperatorWithoutParentheses")
    public static void restoreFileAttributes(Path file, byte[] externalAttributes) {
        // Null or empty attribute data leaves the file untouched.
        if (externalAttributes == null || externalAttributes.length == 0)
            return;

        final String currentOS = System.getProperty("os.name").toLowerCase();
        // The OS is chosen by substring of the lowercased os.name property: "win" for Windows,
        // "mac" or "nux" for POSIX. Any other OS gets no change.
        if (currentOS.contains("win")) {
            // Only byte 0 is used on Windows, and a zero byte is skipped so that existing
            // attributes are not cleared.
            if (externalAttributes[0] != 0) {
                //Here we are doing best effort to set file attributes. If an error
                //occurs, simply bail out.
                DosFileAttributeView fileAttributes = Files.getFileAttributeView(file, DosFileAttributeView.class,
                        LinkOption.NOFOLLOW_LINKS);
                try {
                    // Bits 0, 1, 2 and 5 of byte 0 drive read-only, hidden, system and archive.
                    // Each setter is tried in turn, and an IOException stops the remaining ones
                    // silently.
                    fileAttributes.setReadOnly(BitUtils.isBitSet(externalAttributes[0], 0));
                    fileAttributes.setHidden(BitUtils.isBitSet(externalAttributes[0], 1));
                    fileAttributes.setSystem(BitUtils.isBitSet(externalAttributes[0], 2));
                    fileAttributes.setArchive(BitUtils.isBitSet(externalAttributes[0], 5));
                } catch (IOException ignored) {
                }
            }
        } else if (currentOS.contains("mac") || currentOS.contains("nux")) {
            // Permissions come from bytes 2 and 3. If both are zero, nothing is applied, so a
            // missing mode does not strip every permission.
            if (externalAttributes[2] != 0 || externalAttributes[3] != 0) {
                try {
                    Set<PosixFilePermission> filePermissions = new HashSet<PosixFilePermission>();
                    // Owner read comes from bit 0 of byte 3. The other eight permissions follow
                    // from bit 7 down to bit 0 of byte 2, ordered owner write, owner execute,
                    // group read, write and execute, then others read, write and execute.
                    setPermissionBit(externalAttributes[3], 0, filePermissions, PosixFilePermission.OWNER_READ);
                    setPermissionBit(externalAttributes[2], 7, filePermissions, PosixFilePermission.OWNER_WRITE);
                    setPermissionBit(externalAttributes[2], 6, filePermissions, PosixFilePermission.OWNER_EXECUTE);
                    setPermissionBit(externalAttributes[2], 5, filePermissions, PosixFilePermission.GROUP_READ);
                    setPermissionBit(externalAttributes[2], 4, filePermissions, PosixFilePermission.GROUP_WRITE);
                    setPermissionBit(externalAttributes[2], 3, filePermissions, PosixFilePermission.GROUP_EXECUTE);
                    setPermissionBit(externalAttributes[2], 2, filePermissions, PosixFilePermission.OTHERS_READ);
                    setPermissionBit(externalAttributes[2], 1, filePermissions, PosixFilePermission.OTHERS_WRITE);
                    setPermissionBit(externalAttributes[2], 0, filePermissions, PosixFilePermission.OTHERS_EXECUTE);
                    // The set replaces the file's permissions entirely, so any bit not set above
                    // is removed. Failures are ignored.
                    Files.setPosixFilePermissions(file, filePermissions);
                } catch (IOException ignored) {

                }
            }
        }
    }

    private static void setPermissionBit(byte data, int bitNumber, Set<PosixFilePermission> filePermissions,
                                         PosixFilePermission permissionToSet) {
        // Adds the permission only when BitUtils.isBitSet reports the given bit set. It never
        // removes one.
        if (BitUtils.isBitSet(data, bitNumber)) {
            filePermissions.add(permissionToSet);
        }
    }
}
