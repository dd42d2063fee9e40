/*
 * Binds the three buttons of the add-card screen to an AddLorvaRioActivity and routes their clicks
 * into its presenter. Add and Next both ask the presenter's view to submit card input. Manual
 * picks one of two manual-entry routes depending on the card scanner, makes an accessibility
 * announcement and then calls setCardInput with nulls. Each button view is kept on this binding so
 * unbind can clear its listener before clearing the activity's fields. A second unbind throws
 * IllegalStateException.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.add;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.framework.activities.BaseActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddLorvaRioActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Null once unbind has run, which marks the bindings as cleared.
     */
    public AddLorvaRioActivity target;

    public View addButtonView;
    public View manualButtonView;
    public View nextButtonView;

    @UiThread
    public AddLorvaRioActivity_ViewBinding(AddLorvaRioActivity target, View source) {
        super(target, source);

        this.target = target;

        // If the id is missing, findRequiredView throws and names both the field and the click
        // method in its message.
        View view = Utils.findRequiredView(source, R.id.button_add, "field 'mButtonAdd' and method 'onAddClick'");
        target.mButtonAdd = Utils.castView(view, R.id.button_add, "field 'mButtonAdd'", Button.class);
        addButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.presenter.view.submitCardInput();
            }
        });

        view = Utils.findRequiredView(source, R.id.button_manual, "field 'mButtonManual' and method 'onManualClick'");
        target.mButtonManual = Utils.castView(view, R.id.button_manual, "field 'mButtonManual'", Button.class);
        manualButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AddLorvaRioPresenter presenter = target.presenter;
                // The scan variant needs the scanner to be both supported and enabled; if either
                // is false, for example supported but turned off, plain manual entry opens
                // instead.
                if (presenter.cardScanner.isSupported() && presenter.cardScanner.isEnabled()) {
                    presenter.navigator.openManualEntryWithScan(presenter.getNavigationFlow(), presenter.requestCode);
                } else {
                    presenter.navigator.openManualEntry(presenter.getNavigationFlow(), presenter.requestCode);
                }
                // The announcement is made after navigation starts, using a string read through
                // the presenter's resource provider.
                presenter.accessibilityAnnouncer.announce(presenter.resourceProvider.getString(R.string.accessibility_add_card_details));
                // Both card-input arguments are passed as null once navigation and the
                // announcement are done.
                presenter.setCardInput(null, null);
            }
        });

        view = Utils.findRequiredView(source, R.id.button_next, "field 'mButtonNext' and method 'onNextClicked'");
        target.mButtonNext = Utils.castView(view, R.id.button_next, "field 'mButtonNext'", Button.class);
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Next does the same thing as Add, so both buttons submit through the same view
                // call.
                target.presenter.view.submitCardInput();
            }
        });
    }

    @Override
    public void unbind() {
        AddLorvaRioActivity target = this.target;
        // Throws on a second unbind, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mButtonAdd = null;
        target.mButtonManual = null;
        target.mButtonNext = null;

        // Each listener is removed before its view reference is dropped, because afterwards there
        // would be nothing to call it on.
        addButtonView.setOnClickListener(null);
        addButtonView = null;

        manualButtonView.setOnClickListener(null);
        manualButtonView = null;

        nextButtonView.setOnClickListener(null);
        nextButtonView = null;

        // The base binding's views are released after this subclass's own.
        super.unbind();
    }
}
