/*
 * Collects an Origin and a SheetCloser, then build() creates a CpcSubcomponent tied to the parent
 * registration component and the AppComponent. The setters may be called in any order and
 * repeated, with the last value kept; build() must come after both are set.
 */
package app.di7;

import di.AppComponent;

import app.di8.FragmentHolder;
import app.signin.callbacks.Origin;
import app.bribemex.BribeMexComponent;
import app.bribemex.BribeMexPresenter;

import java.util.Objects;
import dagger.internal.Preconditions;

public final class CpcRegistrationComponentBuilder implements BribeMexComponent.Builder {
    public final AppComponent appComponent;
    public final CpcRegistrationComponent registrationComponent;
    public BribeMexPresenter.SheetCloser sheetCloser;
    public Origin origin;

    public CpcRegistrationComponentBuilder(AppComponent component, Taxonomy taxonomy, CpcRegistrationComponent cpcRegistrationComponent) {
        this.appComponent = component;
        this.registrationComponent = cpcRegistrationComponent;
    }

    @Override
    public final BribeMexComponent.Builder origin(Origin origin) {
        // Null is rejected at set time with NullPointerException, so build() only has to catch a
        // setter that was never called.
        this.origin = Objects.requireNonNull(origin);
        return this;
    }

    @Override
    public final BribeMexComponent.Builder viewSurface(BribeMexPresenter.SheetCloser sheetCloser) {
        this.sheetCloser = Objects.requireNonNull(sheetCloser);
        return this;
    }

    @Override
    @Deprecated
    public final BribeMexComponent.Builder fragmentHolder(FragmentHolder fragmentHolder) {
        return this;
    }

    @Override
    public final BribeMexComponent build() {
        // Throws IllegalStateException naming the missing type if either setter was skipped.
        Preconditions.checkBuilderRequirement(sheetCloser, BribeMexPresenter.SheetCloser.class);
        Preconditions.checkBuilderRequirement(origin, Origin.class);
        return new CpcSubcomponent(appComponent, registrationComponent, sheetCloser, origin);
    }
}
