// Stand-in for DBFlow's minified database configuration class `config.a_2`: DBFlow is not served
// here. Holds the per-table configurations.
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

public class a_2 {

    /** Table configurations, keyed by model class. */
    public final Map<Class<?>, h> c = new HashMap<>();

    /** Creates the open helper of a database (the app's creators implement it). */
    public interface b_2 {
    }
}
