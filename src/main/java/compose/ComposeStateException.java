/*
 * A RuntimeException subtype with no message or cause, built only by its no-argument constructor.
 */
package compose;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
        parameters = 1
)
public final class ComposeStateException extends RuntimeException {

    public ComposeStateException() {
        super();
    }
}
