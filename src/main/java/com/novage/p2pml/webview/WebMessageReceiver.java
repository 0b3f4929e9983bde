package com.novage.p2pml.webview;

import java.util.function.Consumer;

/** Receives the P2P core's web messages and hands their data on. */
public class WebMessageReceiver {
    public final Consumer<Object> receiver;

    public WebMessageReceiver(Consumer<Object> receiver) {
        this.receiver = receiver;
    }

    public void onMessage(z4.b_2 port, z4.a_2 message) {
        receiver.accept(message.data);
    }
}
