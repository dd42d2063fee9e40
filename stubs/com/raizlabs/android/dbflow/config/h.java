// Stand-in for DBFlow's minified table configuration `config.h`: DBFlow is not served here. The app
// only looks it up.
package com.raizlabs.android.dbflow.config;

public final class h {
}
