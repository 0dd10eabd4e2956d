/*
 * Banner ad listener that makes its holder visible from one callback and ignores the others.
 * createBanner passes in the holder it fills.
 */
package app.helper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

final class BannerAdCallback extends n0.b_2 {
    final ViewGroup container;

    BannerAdCallback(final ViewGroup container) {
        super(0);
        this.container = container;
    }

    @Override
    public final void e() {
    }

    @Override
    public final void i(@NonNull final n0.i_2 loadAdError) {
    }

    @Override
    public final void n() {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public final void r() {
    }
}
