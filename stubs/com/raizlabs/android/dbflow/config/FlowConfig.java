// Stand-in for DBFlow's FlowConfig (minified API as the app calls it): DBFlow is not served here.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class FlowConfig extends e {

    /** Database holder classes to register besides the generated one. */
    public final Set<Class<? extends c_2>> a;

    public FlowConfig(Builder builder) {
        super(builder.context, builder.c);
        this.a = Collections.unmodifiableSet(new HashSet<>(builder.databaseHolders));
    }

    public static final class Builder {

        final Context context;

        /** Database configurations, keyed by database class. */
        public final Map<Class<?>, DatabaseConfig> c = new HashMap<>();

        public final Set<Class<? extends c_2>> databaseHolders = new HashSet<>();

        public Builder(Context context) {
            this.context = context;
        }
    }
}
