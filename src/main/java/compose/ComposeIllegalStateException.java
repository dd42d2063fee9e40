/*
 * An unchecked IllegalStateException subtype with no message or cause, built only by its
 * no-argument constructor.
 */
package compose;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
        parameters = 1
)
public final class ComposeIllegalStateException extends IllegalStateException {

    public ComposeIllegalStateException() {
        super();
    }

}
