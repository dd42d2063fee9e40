/*
 * Immutable record of a service method call holding its type, optional service object, method and
 * argument list; toString renders it as class name, method name and arguments.
 */
package app.network.await;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

public final class ResponseBodyType {
    public final Class<?> type;
    @Nullable public final Object service;
    public final Method method;
    public final List<?> arguments;

    public ResponseBodyType(
            Class type,
            @Nullable Object service,
            Method method,
            ArrayList arguments) {
        this.type = type;
        this.service = service;
        this.method = method;
        // Wrapped as an unmodifiable view, so later changes to the caller's list still show
        // through.
        this.arguments = Collections.unmodifiableList(arguments);
    }

    @Override
    public String toString() {
        return String.format("%s.%s() %s", type.getName(), method.getName(), arguments);
    }
}
