package app.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.media.util.TaskController;

/** Receiver holder: case 2 tells its TaskController that the watched state changed. */
public final class UpdateReceiver extends BroadcastReceiver {
    public final int a;
    public final Object b;

    public UpdateReceiver(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ((TaskController) this.b).onUpdate();
    }
}
