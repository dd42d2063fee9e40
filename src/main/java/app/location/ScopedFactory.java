/*
 * Dagger factory whose kind field picks what get returns. Kind 0 builds a SavedLocationDao from a
 * provider of the database helper. Every other kind returns the autoFill field of an
 * AddCardParams.
 */
package app.location;

import app.database3.OpalTravelDbHelper;
import dagger.internal.Factory;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddCardParams;

import javax.inject.Provider;

public final class ScopedFactory implements Factory {
    public final int kind;
    public final Object source;

    public ScopedFactory(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        // kind selects what source holds and what is produced from it
        switch (this.kind) {
            case 0:
                // Here source must be a Provider yielding an OpalTravelDbHelper, or the cast
                // throws ClassCastException. A new DAO is made on each call.
                return new SavedLocationDao((OpalTravelDbHelper) ((Provider) this.source).get());
            default:
                // Any nonzero kind, such as 1 or -3, comes here and needs source to be an
                // AddCardParams.
                return ((AddCardParams) this.source).autoFill;
        }
    }
}
