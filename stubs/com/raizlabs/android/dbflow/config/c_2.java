// Stand-in for DBFlow's minified database holder `config.c_2` (what the annotation processor's
// generated holder extends): DBFlow is not served here. Holds the type converters and the database
// definition of each table; FlowManager merges the registered holders into one.
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

public class c_2 {

    protected final Map<Class<?>, Object> typeConverters = new HashMap<>();

    protected final Map<Class<?>, d_2> databaseForTable = new HashMap<>();

    public synchronized Object getTypeConverterForClass(Class<?> type) {
        return typeConverters.get(type);
    }

    synchronized d_2 getDatabaseForTable(Class<?> table) {
        return databaseForTable.get(table);
    }

    synchronized void add(c_2 holder) {
        synchronized (holder) {
            typeConverters.putAll(holder.typeConverters);
            databaseForTable.putAll(holder.databaseForTable);
        }
    }
}
