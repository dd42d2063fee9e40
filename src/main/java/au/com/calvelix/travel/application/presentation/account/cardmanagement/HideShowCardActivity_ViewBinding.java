/*
 * Binds a HideShowCardActivity to its layout. The constructor looks up three views in source and
 * stores them in the activity's fields, and unbind() nulls those fields again. The base
 * constructor runs before the lookups, and super.unbind() runs after the clearing.
 */
package au.com.calvelix.travel.application.presentation.account.cardmanagement;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.framework.activities.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class HideShowCardActivity_ViewBinding extends BaseActivity_ViewBinding {
    public HideShowCardActivity target;

    @UiThread
    public HideShowCardActivity_ViewBinding(HideShowCardActivity target, View source) {
        super(target, source);

        this.target = target;

        target.layoutCardView = Utils.findRequiredView(source, R.id.view_hide_card_page_layout, "field 'layoutCardView'");
        target.layoutNoCardView = Utils.findRequiredView(source, R.id.view_no_cards_layout, "field 'layoutNoCardView'");
        // Only this view is cast: a view with this id that is not a RecyclerView makes castView
        // throw.
        target.cardRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.list_hide_card_view, "field 'cardRecyclerView'"), R.id.list_hide_card_view, "field 'cardRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so the activity's fields can still be cleared after this.target is
        // nulled.
        HideShowCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutCardView = null;
        target.layoutNoCardView = null;
        target.cardRecyclerView = null;

        super.unbind();
    }
}
