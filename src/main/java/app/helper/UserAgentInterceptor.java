package app.helper;

import okhttp3.t_2;
import okhttp3.w_2;
import okhttp3.z_2;

public final class UserAgentInterceptor implements t_2 {
    /**
     * Holds no state. The constructor is private, so this shared instance is the only one.
     */
    public static final UserAgentInterceptor INSTANCE =
            new UserAgentInterceptor();

    private UserAgentInterceptor() {

    }

    /**
     * Forwards a copy of the incoming request built with "User-Agent" and UserAgent.get(), not the
     * original request.
     */
    @Override
    public final z_2 a(final t_2.a_2 chain) {
        final w_2 originalRequest = (w_2) chain.k();
        final w_2.a_2 builder = new w_2.a_2(originalRequest);
        builder.c("User-Agent", UserAgent.get());
        builder.e(originalRequest.g(), originalRequest.a());
        final w_2 requestWithUserAgent = builder.b();
        return chain.i(requestWithUserAgent);
    }
}
