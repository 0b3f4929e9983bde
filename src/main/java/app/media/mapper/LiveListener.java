/*
 * Bundles a ClassResolver with a separate TypeId-to-Classifier map, both created with the object.
 */
package app.media.mapper;

import ids.TypeId;
import java.util.HashMap;
import java.util.Map;
import model.Classifier;

public class LiveListener {
    public final ClassResolver resolver = new ClassResolver();
    public final Map<TypeId, Classifier> module = new HashMap<>();
}
