package receivers;

import android.content.BroadcastReceiver;

/** Base of the app's broadcast receivers registered through AndroidCompat.registerReceiverCompat. */
public abstract class AppBroadcastReceiver extends BroadcastReceiver {
}
