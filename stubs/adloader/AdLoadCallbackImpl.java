// Stand-in for the Mobile Ads load-callback binder that AdLoadCallbackStub dispatches to; the SDK's concrete callback isn't rebuilt.
package adloader;

public abstract class AdLoadCallbackImpl extends AdLoadCallbackStub {
}
