/*
 * Adds a User-Agent header taken from UserAgent.get() to every request passing through an OkHttp
 * chain.
 */
package app.helper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {
    /**
     * A single shared instance, since the interceptor holds no state.
     */
    public static final UserAgentInterceptor INSTANCE =
            new UserAgentInterceptor();

    private UserAgentInterceptor() {

    }

    @Override
    public final Response intercept(final Interceptor.Chain chain) throws IOException {
        final Request originalRequest = chain.request();
        final Request.Builder builder = originalRequest.newBuilder();
        // header() replaces any User-Agent the request already had instead of adding a second one.
        builder.header("User-Agent", UserAgent.get());
        builder.method(originalRequest.method(), originalRequest.body());
        final Request requestWithUserAgent = builder.build();
        return chain.proceed(requestWithUserAgent);
    }
}
