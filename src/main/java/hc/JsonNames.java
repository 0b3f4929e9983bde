package hc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Alternative names of a JSON property or enum value. */
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonNames {
    String[] names();
}
