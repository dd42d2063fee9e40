/*
 * An immutable pair of two ints with value equality, so two instances are equal exactly when both
 * from and to match.
 */
package app.location4;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class TravelInCars {

    public final int from;

    public final int to;

    public TravelInCars(int from, int to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TravelInCars)) {
            return false;
        }
        TravelInCars travelInCars = (TravelInCars) obj;
        return this.from == travelInCars.from && this.to == travelInCars.to;
    }

    @Override
    public final int hashCode() {
        // Example: from=2, to=5 hashes to 2*31+5 = 67, while the swapped pair (5,2) gives 157, so
        // order matters.
        return (Integer.hashCode(this.from) * 31) + Integer.hashCode(this.to);
    }

    @Override
    @NotNull
    public final String toString() {
        return "TravelInCars(from=" + this.from + ", to=" + this.to + ")";
    }
}
