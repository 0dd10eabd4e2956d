// Stand-in for the Mobile Ads IMuteThisAdReason binder interface.
package adloader;

import android.os.IInterface;

public interface MuteThisAdReasonInterface extends IInterface {
    String getDescription();

    String getReasonId();
}
