package runtime;

import classheader.ClassHeader;

/** A loaded class with its Kotlin header. */
public final class ReflectKotlinClass {
    public final Class<?> klass;
    public final ClassHeader classHeader;

    public ReflectKotlinClass(Class<?> klass, ClassHeader classHeader) {
        this.klass = klass;
        this.classHeader = classHeader;
    }
}
