// Stand-in for DBFlow's minified base configuration class `config.e` (the type FlowManager.a is
// read as): DBFlow is not served here. Holds the context and the database configurations.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class e {

    public final Context context;

    /** Database configurations, keyed by database class. */
    public final Map<Class<?>, a_2> b;

    protected e(Context context, Map<Class<?>, ? extends a_2> databaseConfigs) {
        this.context = context;
        this.b = Collections.unmodifiableMap(new HashMap<Class<?>, a_2>(databaseConfigs));
    }
}
