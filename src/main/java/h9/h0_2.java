package h9;

import java.util.ArrayList;

/** Collects the package fragments of a package. */
public interface h0_2 {
    void a(Object fqName, ArrayList<e0_2> packageFragments);
}
