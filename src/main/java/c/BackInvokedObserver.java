/*
 * Lifecycle observer that, on Android 13 and later, connects an OnBackPressedDispatcher to the
 * activity's platform back dispatcher when the lifecycle reaches ON_CREATE. Any other event or an
 * older SDK level leaves the dispatcher unchanged.
 */
package c;

import android.os.Build;
import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class BackInvokedObserver implements LifecycleEventObserver {
    public final int a;
    public final OnBackPressedDispatcher b;
    public final ComponentActivity c;

    public BackInvokedObserver(int kind, OnBackPressedDispatcher dispatcher, ComponentActivity activity) {
        this.a = kind;
        this.b = dispatcher;
        this.c = activity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // getOnBackInvokedDispatcher exists only from API 33 (TIRAMISU), so the version check must
        // come before the call.
        if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.b.setOnBackInvokedDispatcher(this.c.getOnBackInvokedDispatcher());
        }
    }
}
