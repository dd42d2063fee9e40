// Stand-in for DBFlow's minified database definition `config.d_2` (what a generated database
// definition extends): DBFlow is not served here. Holds the model adapter of each table.
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

public abstract class d_2 implements b_2 {

    protected final Map<Class<?>, Object> modelAdapters = new HashMap<>();

    synchronized Object getModelAdapter(Class<?> table) {
        return modelAdapters.get(table);
    }

    public synchronized java.util.Collection<Object> getModelAdapters() {
        return new java.util.ArrayList<>(modelAdapters.values());
    }

    /** The writable database. */
    public abstract <W> W d();
}
