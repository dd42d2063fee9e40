/*
 * Connects the saved-locations activity to two child views of its inflated layout and later
 * disconnects them. The constructor first lets the base binding attach its own views, then looks
 * up the list and footer by id, checks their types and stores them on the activity. unbind clears
 * those two fields before handing over to the base unbind, and a second call throws because target
 * is already null.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.saved;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.presentation.common.recyclers.DraggableRecyclerView;
import au.com.calvelix.travel.framework.activities.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class SavedLocationsActivity_ViewBinding extends BaseActivity_ViewBinding
{
    public SavedLocationsActivity target;

    @UiThread
    public SavedLocationsActivity_ViewBinding(SavedLocationsActivity savedLocationsActivity, View view)
    {
        // The base constructor runs first, so any views the base binding wires are in place before
        // the two fields below are set.
        super(savedLocationsActivity, view);
        target = savedLocationsActivity;

        // findRequiredView throws if the id is absent from this layout, and castView throws if the
        // found view is not a DraggableRecyclerView; the quoted field name goes into either error
        // message.
        savedLocationsActivity.savedItemsView = Utils.castView(Utils.findRequiredView(view, R.id.locations_container, "field 'savedItemsView'"), R.id.locations_container, "field 'savedItemsView'", DraggableRecyclerView.class);
        savedLocationsActivity.footerText = Utils.castView(Utils.findRequiredView(view, R.id.footer_text, "field 'footerText'"), R.id.footer_text, "field 'footerText'", TextView.class);
    }

    @Override
    public void unbind()
    {
        SavedLocationsActivity savedLocationsActivity = target;
        if (savedLocationsActivity == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            // Clearing target first makes a repeated unbind take the throwing branch instead of
            // running twice.
            target = null;
            savedLocationsActivity.savedItemsView = null;
            savedLocationsActivity.footerText = null;
            // The base unbind runs last, after this class has cleared its own fields, which is the
            // reverse of the order used in the constructor.
            super.unbind();
            return;
        }
    }
}
