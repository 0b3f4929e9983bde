package a5;

import java.lang.reflect.InvocationHandler;

import z4.b_2;

/** A web message port backed by a WebView boundary object. */
public class j_2 extends b_2 {
    public final InvocationHandler handler;

    public j_2(InvocationHandler handler) {
        this.handler = handler;
    }
}
