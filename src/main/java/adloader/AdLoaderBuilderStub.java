/*
 * Decodes incoming IAdLoaderBuilder transactions and forwards each one to the matching
 * AdLoaderBuilder method. Arguments are read from the request parcel in a fixed order, and the
 * parcel is passed to O6.c. The method then runs, and only after that is the no-exception marker
 * written to the reply. Codes 1 to 10 and 13 to 15 are handled; 11, 12 and every other code return
 * false with no reply written. Code 1 is the only one that writes a result, the built AdLoader.
 */
package adloader;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.Ib;
import com.google.android.gms.internal.ads.Jb;
import com.google.android.gms.internal.ads.Lb;
import com.google.android.gms.internal.ads.Mb;
import com.google.android.gms.internal.ads.N6;
import com.google.android.gms.internal.ads.O6;
import com.google.android.gms.internal.ads.Ob;
import com.google.android.gms.internal.ads.Pb;
import com.google.android.gms.internal.ads.Rb;
import com.google.android.gms.internal.ads.Sb;
import com.google.android.gms.internal.ads.Td;
import com.google.android.gms.internal.ads.Vb;
import com.google.android.gms.internal.ads.Vd;
import com.google.android.gms.internal.ads.Wb;
import com.google.android.gms.internal.ads.Yb;
import com.google.android.gms.internal.ads.Zb;
import com.google.android.gms.internal.ads.zzbef;
import com.google.android.gms.internal.ads.zzbkr;

public abstract class AdLoaderBuilderStub extends N6 implements AdLoaderBuilder {

    @Override
    protected final boolean s4(int i, Parcel parcel, Parcel parcel2) {
        // Scratch variable shared by the binder lookups in codes 2 and 7.
        IInterface queryLocalInterface;
        AdListenerInterface adListener = null;
        CorrelationIdProvider correlationIdProvider = null;
        // Codes 1 to 10 are handled in this switch; any other code falls to the nested switch
        // under default.
        switch (i) {
            case 1:
                // build runs before writeNoException, so an exception thrown by build propagates
                // before any reply is written.
                AdLoader loader = build();
                parcel2.writeNoException();
                // The loader is written after the no-exception marker, which is the order a caller
                // reads them back.
                O6.f(parcel2, loader);
                return true;
            case 2:
                IBinder strongBinder = parcel.readStrongBinder();
                // A null binder becomes a null listener, and setAdListener stores that null, so
                // any listener set earlier is dropped.
                if (strongBinder == null) {
                    adListener = null;
                } else {
                    // If the binder belongs to this process, queryLocalInterface returns the
                    // object itself and it is used directly; otherwise calls go through an
                    // AdListenerProxy over the binder.
                    queryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdListener");
                    if (queryLocalInterface instanceof AdListenerInterface) {
                        adListener = (AdListenerInterface) queryLocalInterface;
                    } else {
                        adListener = new AdListenerProxy(strongBinder);
                    }
                }
                O6.c(parcel);
                setAdListener(adListener);
                parcel2.writeNoException();
                return true;
            case 3:
                Jb appInstallListener = Ib.t4(parcel.readStrongBinder());
                O6.c(parcel);
                setAppInstallAdListener(appInstallListener);
                parcel2.writeNoException();
                return true;
            case 4:
                Mb nativeListener = Lb.t4(parcel.readStrongBinder());
                O6.c(parcel);
                setNativeAdListener(nativeListener);
                parcel2.writeNoException();
                return true;
            case 5:
                // The id string and the two listener binders must be read in this order, the same
                // order the caller wrote them, or every later read is misaligned.
                String templateId = parcel.readString();
                Sb templateListener = Rb.t4(parcel.readStrongBinder());
                Pb clickListener = Ob.t4(parcel.readStrongBinder());
                O6.c(parcel);
                addCustomTemplateAd(templateId, templateListener, clickListener);
                parcel2.writeNoException();
                return true;
            case 6:
                zzbef nativeAdOptions = (zzbef) O6.a(parcel, zzbef.CREATOR);
                O6.c(parcel);
                setNativeAdOptions(nativeAdOptions);
                parcel2.writeNoException();
                return true;
            case 7:
                IBinder strongBinder2 = parcel.readStrongBinder();
                if (strongBinder2 == null) {
                    correlationIdProvider = null;
                } else {
                    // Same lookup as code 2 but under the ICorrelationIdProvider descriptor; a
                    // binder from another process is wrapped in a new CorrelationIdProvider.
                    queryLocalInterface = strongBinder2.queryLocalInterface("com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
                    if (queryLocalInterface instanceof CorrelationIdProvider) {
                        correlationIdProvider = (CorrelationIdProvider) queryLocalInterface;
                    } else {
                        correlationIdProvider = new CorrelationIdProvider(strongBinder2);
                    }
                }
                O6.c(parcel);
                setCorrelationIdProvider(correlationIdProvider);
                parcel2.writeNoException();
                return true;
            case 8:
                Wb viewListener = Vb.t4(parcel.readStrongBinder());
                // The size is read after the listener binder; reading them in the other order
                // would misparse the request.
                zzq adSize = (zzq) O6.a(parcel, zzq.CREATOR);
                O6.c(parcel);
                setAdViewListener(viewListener, adSize);
                parcel2.writeNoException();
                return true;
            case 9:
                PublisherAdViewOptions publisherAdViewOptions = (PublisherAdViewOptions) O6.a(parcel, PublisherAdViewOptions.CREATOR);
                O6.c(parcel);
                setPublisherAdViewOptions(publisherAdViewOptions);
                parcel2.writeNoException();
                return true;
            case 10:
                Zb contentListener = Yb.t4(parcel.readStrongBinder());
                O6.c(parcel);
                setContentAdListener(contentListener);
                parcel2.writeNoException();
                return true;
            default:
                // Codes 11 and 12 have no case and return false here, as does any code above 15 or
                // below 1.
                switch (i) {
                    case 13:
                        zzbkr videoOptions = (zzbkr) O6.a(parcel, zzbkr.CREATOR);
                        O6.c(parcel);
                        setVideoOptions(videoOptions);
                        parcel2.writeNoException();
                        return true;
                    case 14:
                        Vd customClickListener = Td.t4(parcel.readStrongBinder());
                        O6.c(parcel);
                        setOnCustomClickListener(customClickListener);
                        parcel2.writeNoException();
                        return true;
                    case 15:
                        AdManagerAdViewOptions adManagerAdViewOptions = (AdManagerAdViewOptions) O6.a(parcel, AdManagerAdViewOptions.CREATOR);
                        O6.c(parcel);
                        setAdManagerAdViewOptions(adManagerAdViewOptions);
                        parcel2.writeNoException();
                        return true;
                    default:
                        // An unhandled code leaves the reply parcel untouched.
                        return false;
                }
        }
    }

    /**
     * Callers must use this descriptor string to reach this stub.
     */
    public AdLoaderBuilderStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
    }
}
