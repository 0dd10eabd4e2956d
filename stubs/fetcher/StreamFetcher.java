// Stand-in for Glide's stream fetcher under the name UriLoader uses; it is Glide's StreamLocalUriFetcher.
package fetcher;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.load.data.StreamLocalUriFetcher;

public class StreamFetcher extends StreamLocalUriFetcher {
    public StreamFetcher(ContentResolver resolver, Uri uri) {
        super(resolver, uri);
    }
}
