// Stand-in for the Mobile Ads AdLoader (native ads) and its Builder: load hands a placeholder ad to the listener.
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.a_2;

import nativeads.NativeConfig;

public final class NativeLoader {
    private final a_2.c loadedListener;
    private final n0.b_2 adListener;

    NativeLoader(Builder builder) {
        loadedListener = builder.loadedListener;
        adListener = builder.adListener;
    }

    public void load(n0.e_2 request) {
        // Unlike the Mobile Ads AdLoader, which fetches an ad over the network, this always hands
        // the loaded listener a blank placeholder ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loadedListener != null) loadedListener.a(new a_2());
                if (adListener != null) adListener.n();
            }
        });
    }

    public static final class Builder {
        private a_2.c loadedListener;
        private n0.b_2 adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder setLoadedListener(a_2.c listener) {
            loadedListener = listener;
            return this;
        }

        public Builder setOptions(NativeConfig options) {
            return this;
        }

        public Builder setAdListener(n0.b_2 listener) {
            adListener = listener;
            return this;
        }

        public NativeLoader build() {
            return new NativeLoader(this);
        }
    }
}
