package validation;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import app.error.RepositoryException;

/**
 * Argument and response checks that fail fast.
 */
public final class Checks {

    private Checks() {
    }

    /**
     * Returns index when it is a valid position in a list of the given size, else throws
     * IndexOutOfBoundsException.
     */
    public static int checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(
                    ValidationMessages.format("Index %d out of bounds for length %d", index, size));
        }
        return index;
    }

    /**
     * Throws RepositoryException when the response is null or when a field marked
     * {@link RequiredField} is null, in the response or in any object or list element it holds.
     */
    public static void validateResponse(Object response) throws RepositoryException {
        if (response == null) {
            throw new RepositoryException("The response is empty");
        }
        validateFields(response, Collections.newSetFromMap(new IdentityHashMap<>()));
    }

    private static void validateFields(Object value, Set<Object> visited) throws RepositoryException {
        if (value == null || !visited.add(value)) {
            return;
        }
        if (value instanceof Iterable) {
            for (Object element : (Iterable<?>) value) {
                validateFields(element, visited);
            }
            return;
        }
        if (value instanceof Map) {
            for (Object element : ((Map<?, ?>) value).values()) {
                validateFields(element, visited);
            }
            return;
        }
        Class<?> type = value.getClass();
        // Only the app's own model classes are searched, not platform or library types.
        if (type.isPrimitive() || type.isEnum() || type.isArray() || type.getName().startsWith("java.")
                || type.getName().startsWith("android.") || type.getName().startsWith("kotlin.")) {
            return;
        }
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Object fieldValue;
                try {
                    field.setAccessible(true);
                    fieldValue = field.get(value);
                } catch (IllegalAccessException | RuntimeException e) {
                    continue;
                }
                if (fieldValue == null && field.isAnnotationPresent(RequiredField.class)) {
                    throw new RepositoryException(ValidationMessages.format(
                            "Required field %s.%s is missing", c.getSimpleName(), field.getName()));
                }
                validateFields(fieldValue, visited);
            }
        }
    }
}
