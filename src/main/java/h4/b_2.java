/*
 * A Handler subclass that adds nothing to android.os.Handler.
 */
package h4;

import android.os.Handler;

public class b_2 extends Handler {
}
