package app.media.util;

import ad.a0_2;
import ad.h0_2;
import ad.i0_2;
import ad.n0_2;

import fd.h_2;

public final class UserAgentInterceptor implements a0_2 {
    @Override
    public final n0_2 a(h_2 chain) {
        i0_2 request = (i0_2) chain.i;

        // Check if User-Agent is missing or empty
        String existingUA = request.c.a("User-Agent");
        if (existingUA == null || existingUA.trim().isEmpty()) {
            // Add the User-Agent if missing
            h0_2 builder = request.a();
            builder.b("User-Agent", "Overcast/1.0.0");
            request = new i0_2(builder);
        }

        return chain.c(request);
    }
}
