/*
 * Declares three accessors: the WebView support library's statics and converter boundary
 * interfaces, and a string array from z.
 */
package a5;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/** The WebView provider factory. */
public interface p_2 {
    StaticsBoundaryInterface getStatics();

    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();

    String[] z();
}
