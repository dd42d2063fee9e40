// Stand-in for DBFlow's FlowManager (com.raizlabs.android.dbflow, minified API as the app calls it):
// DBFlow is not served here. Holds the configuration and the registered database holders.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public final class FlowManager {

    /** The configuration the application sets at start-up. */
    public static e a;

    /** Name of the holder class that DBFlow's annotation processor generates. */
    public static final String d = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    /** Everything the registered holders declare, merged. */
    private static final c_2 registered = new c_2();

    private FlowManager() {
    }

    public static Context getContext() {
        if (a == null) {
            throw new IllegalStateException("Configuration is not initialized. Set FlowManager.a in the application class.");
        }
        return a.context;
    }

    /** Loads a database holder class and registers what it declares. */
    public static void g(Class<? extends c_2> holderClass) {
        final c_2 holder;
        try {
            holder = holderClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException ex) {
            throw new ModuleNotFoundException("Cannot load the database holder " + holderClass, ex);
        }
        registered.add(holder);
    }

    /** The database definition the given table belongs to. */
    public static d_2 c(Class<?> table) {
        final d_2 definition = registered.getDatabaseForTable(table);
        if (definition == null) {
            throw new IllegalStateException("No database is registered for the table " + table.getName());
        }
        return definition;
    }

    /** The model adapter of the given table. */
    @SuppressWarnings("unchecked")
    public static <A> A d(Class<?> table) {
        final Object adapter = c(table).getModelAdapter(table);
        if (adapter == null) {
            throw new IllegalStateException("No model adapter is registered for the table " + table.getName());
        }
        return (A) adapter;
    }

    public static class ModuleNotFoundException extends RuntimeException {
        public ModuleNotFoundException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
