// Stand-in for the Mobile Ads RequestConfiguration and its Builder; the same type as n0.l_2.
package ads;

import java.util.ArrayList;
import java.util.List;

public final class TestDeviceRegistry extends n0.l_2 {
    TestDeviceRegistry(List<String> ids) {
        super(ids);
    }

    public static final class Builder {
        private List<String> ids = new ArrayList<>();

        public Builder setTestDeviceIds(List<String> ids) {
            this.ids = ids == null ? new ArrayList<String>() : ids;
            return this;
        }

        public TestDeviceRegistry build() {
            return new TestDeviceRegistry(ids);
        }
    }
}
