/*
 * Wraps a TypeId; Modules looks classifiers up by this kind of id.
 */
package model;

public class Classifier {
    public final ids.TypeId id;

    public Classifier(ids.TypeId id) {
        this.id = id;
    }
}
