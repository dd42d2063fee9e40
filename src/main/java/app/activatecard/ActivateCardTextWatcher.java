/*
 * Text watcher for the card input that, on each change, stores the current text in the presenter's
 * card lookup and then asks the validator whether every field is valid.
 */
package app.activatecard;

import androidx.annotation.NonNull;

import app.format.SimpleTextWatcher;

import au.com.calvelix.travel.application.presentation.home.lorvario.activate.ActivateLorvaRioActivity;
import au.com.calvelix.travel.application.presentation.home.lorvario.activate.ActivateLorvaRioPresenter;

/**
* Passes the entered card text to the presenter and enables submitting once it is valid.
*/
public final class ActivateCardTextWatcher extends SimpleTextWatcher
{
    public final ActivateLorvaRioActivity activity;

    public ActivateCardTextWatcher(ActivateLorvaRioActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(@NonNull CharSequence charSequence, int start, int before, int count)
    {
        ActivateLorvaRioPresenter presenter = activity.presenter;
        // The new text is stored before allValid() is checked; a false result leaves the submit
        // state untouched here.
        presenter.cardLookup.setValue(charSequence);
        if (presenter.validator.allValid()) {
            presenter.view.enableSubmit();
        }
    }
}
