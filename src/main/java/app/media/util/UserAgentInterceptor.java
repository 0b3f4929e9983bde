/*
 * OkHttp interceptor that gives a fixed User-Agent to each request whose own is absent, empty or
 * only whitespace, and leaves a caller-set value as it is. In either case the request then
 * proceeds down the chain.
 */
package app.media.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        // Check if User-Agent is missing or empty
        String existingUA = request.header("User-Agent");
        if (existingUA == null || existingUA.trim().isEmpty()) {
            // Add the User-Agent if missing
            Request.Builder builder = request.newBuilder();
            builder.header("User-Agent", "Overcast/1.0.0");
            request = builder.build();
        }

        return chain.proceed(request);
    }
}
