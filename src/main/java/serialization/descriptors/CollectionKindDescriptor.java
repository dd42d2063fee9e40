/*
 * Groups singleton serial kinds for collection-shaped data: list, map, set and array. Each nested
 * class creates its only instance in a static initializer, so kinds can be compared by identity.
 */
package serialization.descriptors;

import org.jetbrains.annotations.NotNull;

public abstract class CollectionKindDescriptor extends SerialKind {

    /**
     * INSTANCE is built once, when the class is first initialized.
     */
    public static final class ListKindDescriptor extends CollectionKindDescriptor {
        @NotNull
        public static final ListKindDescriptor INSTANCE;

        static {
            CollectionKindDescriptor.ListKindDescriptor instance = new CollectionKindDescriptor.ListKindDescriptor();
            INSTANCE = instance;
        }
    }

    /**
     * This class is distinct from ObjectKindDescriptor.MapKindObject, so an instance of one is
     * never the same object as the other.
     */
    public static final class MapKindDescriptor extends CollectionKindDescriptor {
        @NotNull
        public static final MapKindDescriptor INSTANCE;

        static {
            CollectionKindDescriptor.MapKindDescriptor instance = new CollectionKindDescriptor.MapKindDescriptor();
            INSTANCE = instance;
        }
    }

    public static final class SetKindDescriptor extends CollectionKindDescriptor {
        @NotNull
        public static final SetKindDescriptor INSTANCE;

        static {
            CollectionKindDescriptor.SetKindDescriptor instance = new CollectionKindDescriptor.SetKindDescriptor();
            INSTANCE = instance;
        }
    }

    public static final class ArrayKindDescriptor extends CollectionKindDescriptor {
        @NotNull
        public static final ArrayKindDescriptor INSTANCE;

        static {
            CollectionKindDescriptor.ArrayKindDescriptor instance = new CollectionKindDescriptor.ArrayKindDescriptor();
            INSTANCE = instance;
        }
    }
}
