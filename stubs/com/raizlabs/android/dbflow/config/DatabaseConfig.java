// Stand-in for DBFlow's DatabaseConfig (minified API as the app calls it): DBFlow is not served here.
package com.raizlabs.android.dbflow.config;

public final class DatabaseConfig extends a_2 {

    /** The database class; FlowConfig keys its map with it. */
    public final Class<?> b;

    /** The database name. */
    public final String d;

    /** The open-helper creator. */
    public final a_2.b_2 a;

    public DatabaseConfig(Builder builder) {
        this.b = builder.b;
        this.d = builder.d;
        this.a = builder.a;
    }

    public static final class Builder {

        public Class<?> b;

        public String d;

        public a_2.b_2 a;

        public Builder() {
        }
    }
}
