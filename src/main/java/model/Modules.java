/*
 * Looks up a Classifier by TypeId in a map, returning null when the id is absent.
 */
package model;

import java.util.Map;

public final class Modules {
    public static Classifier findClassifier(Map<ids.TypeId, Classifier> module, ids.TypeId id) {
        return module.get(id);
    }
}
