/*
 * Builds class ids and JVM type descriptors from Class objects.
 */
package reflectutil;

import names.ClassId;
import names.FqName;

/** Names and descriptors of Java classes. */
public final class ReflectClassUtil {

    /**
     * Nested classes recurse up to the outermost class and then append each simple name with a
     * dot, so Inner inside Outer in package a.b gives package a.b and relative name Outer.Inner.
     */
    public static ClassId classId(Class<?> klass) {
        if (klass.getEnclosingClass() != null) {
            ClassId outer = classId(klass.getEnclosingClass());
            return new ClassId(outer.packageFqName, new FqName(outer.relativeClassName + "." + klass.getSimpleName()));
        }
        String name = klass.getName();
        int dot = name.lastIndexOf('.');
        return new ClassId(new FqName(dot < 0 ? "" : name.substring(0, dot)), new FqName(name.substring(dot + 1)));
    }

    /**
     * Primitives map to one-letter codes, and void falls to V. Arrays already have descriptor form
     * in getName, so [Ljava.lang.String; becomes [Ljava/lang/String;. Every other class becomes L
     * plus the slashed name plus a semicolon.
     */
    public static String desc(Class<?> klass) {
        if (klass.isPrimitive()) {
            switch (klass.getName()) {
                case "boolean": return "Z";
                case "byte": return "B";
                case "char": return "C";
                case "short": return "S";
                case "int": return "I";
                case "long": return "J";
                case "float": return "F";
                case "double": return "D";
                default: return "V";
            }
        }
        if (klass.isArray()) {
            return klass.getName().replace('.', '/');
        }
        return "L" + klass.getName().replace('.', '/') + ";";
    }
}
