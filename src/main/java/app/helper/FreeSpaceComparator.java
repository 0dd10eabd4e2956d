/*
 * Orders File objects by free space, largest first, through one shared instance. StorageUtil uses
 * it to sort writable directories. Elements that are not File throw ClassCastException.
 */
package app.helper;

import java.io.File;
import java.util.Comparator;

public final class FreeSpaceComparator implements Comparator {
    public static final FreeSpaceComparator instance;

    @Override
    public final int compare(final Object o1, final Object o2) {
        final File f1 = (File) o1;
        final File f2 = (File) o2;
        if (f1.getFreeSpace() > f2.getFreeSpace()) {
            return -1;
        }
        if (f1.getFreeSpace() < f2.getFreeSpace()) {
            return 1;
        }
        return 0;
    }

    static {
        instance = new FreeSpaceComparator();
    }

    private FreeSpaceComparator() {
    }
}
