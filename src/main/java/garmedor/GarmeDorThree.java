/*
 * Marker annotation with no elements, allowed on fields and kept at runtime for reflection.
 */
package garmedor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface GarmeDorThree {
}
