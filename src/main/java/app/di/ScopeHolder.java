/*
 * Empty class with no fields or methods, annotated only for Compose stability inference.
 */
package app.di;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ScopeHolder {
}
