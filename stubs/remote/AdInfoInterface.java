// Stand-in for the Mobile Ads binder interface that adloader.ParcelUtils reads from a reply (asInterface only).
package remote;

import android.os.IBinder;
import android.os.IInterface;

public interface AdInfoInterface extends IInterface {
    final class AdInfoStub {
        public static AdInfoInterface asInterface(IBinder binder) {
            return binder == null ? null : () -> binder;
        }
    }
}
