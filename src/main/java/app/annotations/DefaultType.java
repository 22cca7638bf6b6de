/*
 * Declares a type qualifier that sits directly below LocalType in a Checker Framework hierarchy
 * and carries one class-valued element.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({
    ElementType.TYPE_USE,
    ElementType.TYPE_PARAMETER
})
@SubtypeOf({
    LocalType.class
})
public @interface DefaultType {
    // A use that omits the element gets Object.class.
    Class<?> value() default Object.class;
}
