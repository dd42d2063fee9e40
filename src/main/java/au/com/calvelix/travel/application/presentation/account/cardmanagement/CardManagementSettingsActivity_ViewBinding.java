package au.com.calvelix.travel.application.presentation.account.cardmanagement;

import android.view.View;

import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.framework.activities.BaseActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the three card-management buttons of a CardManagementSettingsActivity to click handlers
 * that go through the activity's presenter view. Each button is kept in a field so unbind()
 * can detach its listener.
 */
public class CardManagementSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
    public CardManagementSettingsActivity target;

    public View viewHideShowCard;
    public View viewLinkLorvaRio;
    public View viewReorderLorvaRio;

    @UiThread
    public CardManagementSettingsActivity_ViewBinding(CardManagementSettingsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_hide_show_opal_card, "method 'navigateToHideShowCardActivity'");
        viewHideShowCard = view;
        // The handler reads target.presenter.view on every click, so it uses whatever
        // presenter the activity holds at that moment. Here target is the constructor parameter,
        // not the field, so it still refers to the activity after unbind() nulls the field.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.presenter.view.hideLoadingIndicator();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_link_opal_card, "method 'navigateToAddLorvaRioActivity'");
        viewLinkLorvaRio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.presenter.view.showLoadingIndicator();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reorder_opal_card, "method 'navigateToReorderLorvaRioActivty'");
        viewReorderLorvaRio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.presenter.view.showCardError();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind() throws, so the owner must call it exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Listeners are removed because they reach the activity through the constructor parameter.
        // Clearing only the target field would leave the activity reachable from these views.
        viewHideShowCard.setOnClickListener(null);
        viewHideShowCard = null;
        viewLinkLorvaRio.setOnClickListener(null);
        viewLinkLorvaRio = null;
        viewReorderLorvaRio.setOnClickListener(null);
        viewReorderLorvaRio = null;

        super.unbind();
    }
}
