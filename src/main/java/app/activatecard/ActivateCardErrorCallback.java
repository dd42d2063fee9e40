/*
 * Adapts validator error callbacks to the activity's input layout: showError puts the given
 * message on it, and clearError passes null, which removes any error it shows.
 */
package app.activatecard;

import androidx.annotation.NonNull;

import app.validation.Validator;

import au.com.calvelix.travel.application.presentation.home.lorvario.activate.ActivateLorvaRioActivity;

public final class ActivateCardErrorCallback implements Validator.ErrorListener
{
    public final ActivateLorvaRioActivity activity;

    public ActivateCardErrorCallback(ActivateLorvaRioActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void showError(@NonNull CharSequence charsequence)
    {
        activity.binding.inputLayout.setError(charsequence);
    }

    @Override
    public void clearError()
    {
        activity.binding.inputLayout.setError(null);
    }
}
