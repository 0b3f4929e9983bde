/*
 * A Classifier subclass that hands its type id straight to Classifier's constructor.
 */
package alias;

import model.Classifier;

public class AliasClassifier extends Classifier {
    public AliasClassifier(ids.TypeId id) {
        super(id);
    }
}
