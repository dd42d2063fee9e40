/*
 * Wraps one Android Context in a final field, marked with Singleton scope.
 */
package app.format;

import android.content.Context;

import javax.inject.Singleton;

@Singleton
public final class AppContext {
	
	public final Context context;

	public AppContext(Context context) {
		this.context = context;
	}
}
