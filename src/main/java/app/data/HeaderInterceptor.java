/*
 * OkHttp interceptor, shared through one static instance, that forwards every request down the
 * chain as a copy rebuilt through its builder and returns the response as received.
 */
package app.data;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
    public static final HeaderInterceptor INSTANCE = new HeaderInterceptor();

    private HeaderInterceptor() {
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // Rebuilds the request with its own method and body
        builder.method(request.method(), request.body());
        return chain.proceed(builder.build());
    }
}
