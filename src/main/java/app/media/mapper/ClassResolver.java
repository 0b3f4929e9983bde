/*
 * Looks a TypeId up in its local map and returns the Classifier stored for it, or null when the id
 * has no entry.
 */
package app.media.mapper;

import ids.TypeId;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import model.Classifier;

public class ClassResolver {
    public static final Set<?> EXCLUDED = Collections.emptySet();
    public final Map<TypeId, Classifier> local = new HashMap<>();

    public Classifier resolve(TypeId id, Object container) {
        return this.local.get(id);
    }
}
