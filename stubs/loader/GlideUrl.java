// Stand-in for Glide's GlideUrl under the name the loaders use; it is Glide's own class.
package loader;

import java.net.URL;

public class GlideUrl extends com.bumptech.glide.load.model.GlideUrl {
    public GlideUrl(String url) {
        super(url);
    }

    public GlideUrl(URL url) {
        super(url);
    }
}
