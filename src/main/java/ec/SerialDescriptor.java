package ec;

import java.lang.annotation.Annotation;
import java.util.List;

/** Describes a serializable type and its elements. */
public interface SerialDescriptor {
    DescriptorKind getKind();

    int getElementsCount();

    String getElementName(int index);

    List<Annotation> getElementAnnotations(int index);
}
