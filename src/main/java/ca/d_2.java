/*
 * f returns a new d_2 that holds the given TLS configuration and leaves this one unchanged. e
 * stores this object as the builder's r_2 and the request as its s, then returns the same builder.
 */
package ca;

import app.welmetro.callbacks.m0_2;

/** A chain holding its TLS configuration in t. */
public class d_2 {
    public Object t;

    public d_2 f(Object tlsConfig) {
        d_2 next = new d_2();
        next.t = tlsConfig;
        return next;
    }

    public m0_2 e(m7.f_2 request, m0_2 builder) {
        builder.r_2 = this;
        builder.s = request;
        return builder;
    }

    public Object get() {
        return t;
    }
}
