/*
 * Collects the origin and sheet closer that a LanteRoSigninComponent needs, then creates one from
 * them plus the parent injector given at construction. The setters return the builder for chaining
 * and may be called in any order before build.
 */
package app.lantero.di;

import app.di8.FragmentHolder;
import app.signin.callbacks.Origin;
import app.bribemex.BribeMexComponent;
import app.bribemex.BribeMexComponent.Builder;
import app.bribemex.BribeMexPresenter.SheetCloser;

import au.com.calvelix.travel.application.presentation.more.lantero.LanteRoInjector;

import dagger.internal.Preconditions;

import java.util.Objects;

public final class LanteRoSigninComponentBuilder implements Builder {
    public final LanteRoInjector parentComponent;
    public Origin navigationDependency;
    public SheetCloser stateDependency;

    public LanteRoSigninComponentBuilder(LanteRoInjector parent) {
        parentComponent = parent;
    }

    @Override
    public final Builder origin(Origin navigation) {
        // Null is rejected here, so the field is either unset or non-null.
        navigationDependency = Objects.requireNonNull(navigation);
        return this;
    }

    @Override
    public final Builder viewSurface(SheetCloser state) {
        stateDependency = Objects.requireNonNull(state);
        return this;
    }

    @Override
    public final BribeMexComponent build() {
        // Throws if either setter was never called, since the fields stay null until they are set.
        Preconditions.checkBuilderRequirement(stateDependency, SheetCloser.class);
        Preconditions.checkBuilderRequirement(navigationDependency, Origin.class);
        return new LanteRoSigninComponent(this.parentComponent, this.stateDependency, this.navigationDependency);
    }

    @Override
    @Deprecated
    public final Builder fragmentHolder(FragmentHolder fragmentHolder) {
        return this;
    }
}
