// Stand-in for Glide's file-descriptor fetcher under the name UriLoader uses; it is Glide's FileDescriptorLocalUriFetcher.
package fetcher;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;

public class ParcelFileDescriptorFetcher extends FileDescriptorLocalUriFetcher {
    public ParcelFileDescriptorFetcher(ContentResolver resolver, Uri uri) {
        super(resolver, uri);
    }
}
