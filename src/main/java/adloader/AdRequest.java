/*
 * Snapshot of an AdRequestBuilder. The constructor copies the scalar settings and wraps the
 * builder's sets in read-only views. isTestDevice checks a string derived from the context against
 * this request's test ids and a shared registry list.
 */
package adloader;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.internal.client.I_2;
import com.google.android.gms.internal.ads.Dj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import ads.TestDeviceRegistry;

public final class AdRequest {

    private final Date birthday;
    /**
     * The same list object as the builder's; getExclusions hands out copies, so callers cannot
     * change it through this request.
     */
    private final ArrayList exclusions;
    private final int gender;
    private final Set keywords;
    private final Bundle extras;
    /**
     * -1 when unset, otherwise 1 or 0 as set by setChildDirected.
     */
    private final int childDirected;
    private final Set testDeviceIds;
    private final Bundle mediationExtras;
    private final Set contentUrls;
    private final boolean testing;
    private final int timeoutMillis;

    public AdRequest(AdRequestBuilder builder) {
        this.birthday = AdRequestBuilder.getBirthday(builder);
        this.exclusions = (ArrayList) AdRequestBuilder.getExclusions(builder);
        this.gender = AdRequestBuilder.getGender(builder);
        // unmodifiableSet returns a read-only view, not a copy, so keywords added to the builder
        // later still show up here.
        this.keywords = Collections.unmodifiableSet(AdRequestBuilder.getKeywords(builder));
        // This bundle and mediationExtras are the builder's own objects, not copies, so changes
        // made through either side are shared.
        this.extras = AdRequestBuilder.getExtras(builder);
        HashMap customTargeting = AdRequestBuilder.getCustomTargeting(builder);
        Collections.unmodifiableMap(customTargeting);
        this.childDirected = AdRequestBuilder.getChildDirected(builder);
        this.testDeviceIds = Collections.unmodifiableSet(AdRequestBuilder.getTestDeviceIds(builder));
        this.mediationExtras = AdRequestBuilder.getMediationExtras(builder);
        this.contentUrls = Collections.unmodifiableSet(AdRequestBuilder.getContentUrls(builder));
        this.testing = AdRequestBuilder.isTesting(builder);
        this.timeoutMillis = AdRequestBuilder.getTimeoutMillis(builder);
    }

    public final boolean isTestDevice(Context context) {
        TestDeviceRegistry registry = I_2.c().a();
        MobileAdsInitializer.ensureInitialized();
        String deviceId = Dj.t(context);
        // The request matches if the string from Dj.t is in either this request's ids or the
        // registry's list; for example, an id added only through addTestDevice gives true.
        return this.testDeviceIds.contains(deviceId) || ((ArrayList) registry.getTestDeviceIds()).contains(deviceId);
    }

    @Deprecated
    public final int getGender() {
        return this.gender;
    }

    public final int getTimeoutMillis() {
        return this.timeoutMillis;
    }

    public final int getChildDirected() {
        return this.childDirected;
    }

    public final Bundle getMediationExtras() {
        return this.mediationExtras;
    }

    @Nullable
    public final Bundle getAdMobExtras() {
        // AdMob extras are stored under the AdMobAdapter class name, the same key addAdMobExtras
        // writes; the result is null when nothing was stored under it.
        return this.extras.getBundle(AdMobAdapter.class.getName());
    }

    public final Bundle getExtras() {
        return extras;
    }

    @Deprecated
    public final Date getBirthday() {
        return this.birthday;
    }

    public final List getExclusions() {
        // Returns a new ArrayList on each call, so edits to the result leave the request
        // unchanged.
        return new ArrayList<>(this.exclusions);
    }

    public final Set getContentUrls() {
        return this.contentUrls;
    }

    public final Set getKeywords() {
        return this.keywords;
    }

    @Deprecated
    public final boolean isTesting() {
        return this.testing;
    }

}
