/*
 * Marker type for a Guava ListenableFuture of Object; it adds no methods.
 */
package r6;

import com.google.common.util.concurrent.ListenableFuture;

public interface a0_2 extends ListenableFuture<Object> {
}
