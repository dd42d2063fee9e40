/*
 * Builder that gathers a view, a button state set, AppComponents and two callbacks, then passes
 * them with the parent TripPlannerComponent to a new SaveTripButtonInjector. The build method
 * checks every collected value with Dagger's checkBuilderRequirement, which throws
 * IllegalStateException naming the missing type when a value is null.
 */
package app.newtrip.injection;

import app.savetrip.button.ButtonStateSet;
import app.ui.AppComponents;
import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripButton;
import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripButtonListener;
import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripPresenter;
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerComponent;
import trip.query.SaveTripQuery;
import dagger.internal.Preconditions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SaveTripComponentBuilder implements SaveTripButtonListener.SaveTripMarker
{
    /**
     * Fixed at construction. The other fields start null and must all be set before build is
     * called.
     */
    public final TripPlannerComponent parent;
    public SaveTripPresenter.SaveTripView button;
    public ButtonStateSet presenter;
    public AppComponents dependencies;
    public Function0<SaveTripQuery> onCancel;
    public Function2<? super Boolean, ? super Boolean, Unit> onConfirm;

    public SaveTripComponentBuilder(TripPlannerComponent parent)
    {
        super();
        this.parent = parent;
    }

    public final SaveTripButtonListener build()
    {
        Preconditions.checkBuilderRequirement(this.button, SaveTripPresenter.SaveTripView.class);
        Preconditions.checkBuilderRequirement(this.presenter, ButtonStateSet.class);
        Preconditions.checkBuilderRequirement(this.dependencies, AppComponents.class);
        Preconditions.checkBuilderRequirement(this.onCancel, Function0.class);
        Preconditions.checkBuilderRequirement(this.onConfirm, Function2.class);
        // The cast relies on button holding a SaveTripButton, which is the only type setButton
        // accepts.
        return new SaveTripButtonInjector(this.parent, (SaveTripButton) this.button, this.presenter,
                this.dependencies, this.onCancel, this.onConfirm);
    }

    /**
     * Rejects null with a NullPointerException and returns this, so calls can be chained.
     */
    public final SaveTripButtonListener.SaveTripMarker setButton(SaveTripButton button)
    {
        if (button == null)
        {
            throw new NullPointerException();
        }
        else
        {
            this.button = button;
            return this;
        }
    }
}
