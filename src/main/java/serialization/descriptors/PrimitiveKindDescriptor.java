/*
 * Declares the primitive branch of serial kinds; only a string kind exists, as a single INSTANCE
 * built in a static initializer.
 */
package serialization.descriptors;

import org.jetbrains.annotations.NotNull;

public abstract class PrimitiveKindDescriptor extends SerialKind {

    public static final class StringKindDescriptor extends PrimitiveKindDescriptor {
        @NotNull
        public static final StringKindDescriptor INSTANCE;

        static {
            PrimitiveKindDescriptor.StringKindDescriptor instance = new PrimitiveKindDescriptor.StringKindDescriptor();
            INSTANCE = instance;
        }
    }
}
