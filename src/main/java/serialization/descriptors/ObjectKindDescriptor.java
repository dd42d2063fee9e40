/*
 * Defines nine singleton serial kinds under one abstract base: class, object, enum, sealed,
 * contextual, polymorphic, list, map and any. Each nested class builds its single INSTANCE in a
 * static initializer and has no state or methods of its own. Callers can therefore tell kinds
 * apart only by type or identity.
 */
package serialization.descriptors;

import org.jetbrains.annotations.NotNull;

public abstract class ObjectKindDescriptor extends SerialKind {

    /**
     * The instance is created when the class is first initialized, which the JVM does once and
     * thread-safely.
     */
    public static final class ClassKindObject extends ObjectKindDescriptor {
        @NotNull
        public static final ClassKindObject INSTANCE;

        static {
            ObjectKindDescriptor.ClassKindObject instance = new ObjectKindDescriptor.ClassKindObject();
            INSTANCE = instance;
        }
    }

    public static final class ObjectKindObject extends ObjectKindDescriptor {
        @NotNull
        public static final ObjectKindObject INSTANCE;

        static {
            ObjectKindDescriptor.ObjectKindObject instance = new ObjectKindDescriptor.ObjectKindObject();
            INSTANCE = instance;
        }
    }

    /**
     * EnumKindObject has no type relation to any PrimitiveKindDescriptor kind.
     */
    public static final class EnumKindObject extends ObjectKindDescriptor {
        @NotNull
        public static final EnumKindObject INSTANCE;

        static {
            ObjectKindDescriptor.EnumKindObject instance = new ObjectKindDescriptor.EnumKindObject();
            INSTANCE = instance;
        }
    }

    public static final class SealedKindObject extends ObjectKindDescriptor {
        @NotNull
        public static final SealedKindObject INSTANCE;

        static {
            ObjectKindDescriptor.SealedKindObject instance = new ObjectKindDescriptor.SealedKindObject();
            INSTANCE = instance;
        }
    }

    public static final class ContextualKindObject extends ObjectKindDescriptor {
        @NotNull
        public static final ContextualKindObject INSTANCE;

        static {
            ObjectKindDescriptor.ContextualKindObject instance = new ObjectKindDescriptor.ContextualKindObject();
            INSTANCE = instance;
        }
    }

    public static final class PolymorphicKindObject extends ObjectKindDescriptor {
        @NotNull
        public static final PolymorphicKindObject INSTANCE;

        static {
            ObjectKindDescriptor.PolymorphicKindObject instance = new ObjectKindDescriptor.PolymorphicKindObject();
            INSTANCE = instance;
        }
    }

    /**
     * This is a separate class from CollectionKindDescriptor.ListKindDescriptor, so a check
     * against one instance does not match the other, although both are SerialKind.
     */
    public static final class ListKindObject extends ObjectKindDescriptor {
        @NotNull
        public static final ListKindObject INSTANCE;

        static {
            ObjectKindDescriptor.ListKindObject instance = new ObjectKindDescriptor.ListKindObject();
            INSTANCE = instance;
        }
    }

    /**
     * Likewise, this class is distinct from CollectionKindDescriptor.MapKindDescriptor.
     */
    public static final class MapKindObject extends ObjectKindDescriptor {
        @NotNull
        public static final MapKindObject INSTANCE;

        static {
            ObjectKindDescriptor.MapKindObject instance = new ObjectKindDescriptor.MapKindObject();
            INSTANCE = instance;
        }
    }

    /**
     * AnyKindObject is one more sibling; it is not a supertype of the other kinds here.
     */
    public static final class AnyKindObject extends ObjectKindDescriptor {
        @NotNull
        public static final AnyKindObject INSTANCE;

        static {
            ObjectKindDescriptor.AnyKindObject instance = new ObjectKindDescriptor.AnyKindObject();
            INSTANCE = instance;
        }
    }
}
