/*
 * Focus listener that copies each focus change of its view into the focused state of the
 * presenter's sixthField.
 */
package app.personaldetails.listeners;

import android.view.View;

import au.com.calvelix.travel.application.presentation.account.personaldetails.PersonalDetailsActivity;

public final class SecondaryFocusListener implements View.OnFocusChangeListener {
    public final PersonalDetailsActivity activity;
    public SecondaryFocusListener(PersonalDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onFocusChange(View view, boolean v) {
        // v is true when the view gains focus and false when it loses it. activity.presenter is
        // read on each event.
        activity.presenter.sixthField.setFocused(v);
    }
}
