/*
 * Invokes an interface default method on a given object by building a private Lookup for the
 * declaring class and calling unreflectSpecial; the Lookup constructor found by reflection is
 * cached in a static field.
 */
package app.network.await;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import javax.annotation.Nullable;

public final class MethodHandleInvoker {
    @Nullable public static Constructor<MethodHandles.Lookup> lookupConstructor;

    // Builds a Lookup through its private constructor so that unreflectSpecial has full access.
    @Nullable
    public static Object invokeDefaultMethod(
            Method method, Class<?> declaringClass, Object object, @Nullable Object[] args)
            throws Throwable {
        Constructor<MethodHandles.Lookup> constructor = lookupConstructor;
        // The first call looks up and caches the constructor; concurrent first calls may each do
        // the lookup, which only repeats the same work.
        if (constructor == null) {
            constructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, int.class);
            constructor.setAccessible(true);
            lookupConstructor = constructor;
        }
        // The bound handle receives the args array as its arguments, and any exception from the
        // target propagates through the throws clause.
        return constructor
                .newInstance(declaringClass, -1)
                .unreflectSpecial(method, declaringClass)
                .bindTo(object)
                .invokeWithArguments(args);
    }
}
