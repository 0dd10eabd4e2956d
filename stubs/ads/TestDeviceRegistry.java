// Stand-in for the Mobile Ads RequestConfiguration and its Builder.
package ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only the test device ids; the real RequestConfiguration also holds content rating,
 * child-directed and under-age settings.
 */
public final class TestDeviceRegistry {
    private final ArrayList<String> testDeviceIds;

    TestDeviceRegistry(List<String> ids) {
        this.testDeviceIds = new ArrayList<>(ids);
    }

    public List<String> getTestDeviceIds() {
        return testDeviceIds;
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
