package app.activatecard;

import android.view.View;

import au.com.calvelix.travel.application.presentation.home.lorvario.activate.ActivateLorvaRioActivity;

/**
* Forwards focus changes of the card input to the presenter's card lookup.
*/
public final class ActivateCardFocusListener implements View.OnFocusChangeListener
{
    public final ActivateLorvaRioActivity activity;

    public ActivateCardFocusListener(ActivateLorvaRioActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        // Reads activity.presenter on each event, so it must be set before the field can gain
        // focus.
        activity.presenter.cardLookup.onFocusChanged(hasFocus);
    }
}
