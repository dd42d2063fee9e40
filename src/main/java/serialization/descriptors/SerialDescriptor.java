/*
 * Describes a serializable type's shape: its name, kind, nullability and inline flag, plus each
 * element's name, annotations, optionality and nested descriptor. Elements are addressed by an
 * index from zero up to, but not including, getElementsCount().
 */
package serialization.descriptors;

import java.lang.annotation.Annotation;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SerialDescriptor {
    @NotNull
    List<Annotation> getAnnotations();

    @NotNull
    String getSerialName();

    @NotNull
    SerialKind getKind();

    int getElementsCount();

    @NotNull
    String getElementName(int index);

    int getElementIndex(@NotNull String name);

    @NotNull
    List<Annotation> getElementAnnotations(int index);

    @NotNull
    SerialDescriptor getElementDescriptor(int index);

    boolean isElementOptional(int index);

    boolean isNullable();

    boolean isInline();
}
