// Stand-in for the Mobile Ads RequestConfiguration, under the name the code uses (base of ads.TestDeviceRegistry).
package n0;

import java.util.ArrayList;
import java.util.List;

public class l_2 {
    private final ArrayList<String> testDeviceIds;

    protected l_2(List<String> testDeviceIds) {
        this.testDeviceIds = new ArrayList<>(testDeviceIds);
    }

    public List<String> getTestDeviceIds() {
        return testDeviceIds;
    }
}
