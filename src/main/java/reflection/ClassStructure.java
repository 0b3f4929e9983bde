/*
 * Reads every element the annotation type declares and passes each element's name, with its value
 * from the given annotation instance, to the visitor.
 */
package reflection;

import classheader.HeaderArgumentVisitor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/** Reads the arguments of an annotation into a visitor. */
public final class ClassStructure {

    public static void processAnnotation(HeaderArgumentVisitor visitor, Annotation annotation, Class<?> annotationClass) {
        for (Method method : annotationClass.getDeclaredMethods()) {
            try {
                visitor.visit(method.getName(), method.invoke(annotation));
            } catch (ReflectiveOperationException e) {
                // Reflection failures surface as an unchecked IllegalStateException that wraps the
                // cause.
                throw new IllegalStateException(e);
            }
        }
    }
}
