// Stand-in for the Mobile Ads VideoController, under the name the code uses; placeholder ads have no video.
package n0;

public final class o_2 {
    private a_2 callbacks;

    /** hasVideoContent */
    public boolean a() {
        return false;
    }

    /** setVideoLifecycleCallbacks */
    public void b(a_2 callbacks) {
        this.callbacks = callbacks;
    }

    /** VideoLifecycleCallbacks */
    public abstract static class a_2 {
        /** onVideoEnd */
        public void a() {
        }
    }
}
