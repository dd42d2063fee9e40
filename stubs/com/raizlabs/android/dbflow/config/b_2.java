// Stand-in for DBFlow's minified database definition type `config.b_2`, as the open helpers see it:
// DBFlow is not served here.
package com.raizlabs.android.dbflow.config;

public interface b_2 {

    /** The database file name. */
    String b();
}
