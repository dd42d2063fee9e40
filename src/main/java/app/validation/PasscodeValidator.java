/*
 * Validates a card number that may contain spaces: once spaces are removed, it must be 15 or 16
 * characters long and pass CardFormatKt.isAllDigits. Empty and bad input have separate messages,
 * but the first constructor uses one resource text for both.
 */
package app.validation;

import app.format.CardFormatKt;
import app.topup.card.CardTopUpViewModel;
import app.ui.ResourceProvider;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.presentation.cpc.registration.login.InputErrorHost;

public final class PasscodeValidator extends Validator<CharSequence> {

  public final CharSequence emptyError;
  public final CharSequence invalidError;
  public final int maxLength;
  public final int minLength;

  public PasscodeValidator(
      final ResourceProvider resources,
      final CardTopUpViewModel.CardNumberListener errorListener) {

    super(errorListener, resources);

    this.emptyError = resources.getText(R.string.card_top_up_card_number_error);
    this.invalidError = this.emptyError;

    // The 15 and 16 limits are fixed here, not read from resources, and both constructors set the
    // same pair.
    this.maxLength = 16;
    this.minLength = 15;
  }

  public PasscodeValidator(
      final ResourceProvider resources,
      final InputErrorHost inputErrorHost,
      final String emptyError,
      final String invalidError) {

    super(inputErrorHost, resources);

    this.emptyError = emptyError;
    this.invalidError = invalidError;

    this.minLength = 15;
    this.maxLength = 16;
  }

  @Override
  public boolean isEmpty() {
    return value == null || value.length() == 0;
  }

  @Override
  public boolean isValidOnFocusLost() {
    return true;
  }

  @Override
  public boolean validate() {

    if (isEmpty()) {

      setError(this.emptyError);
      return false;
    }

    // Only plain spaces are removed before counting: "1234 5678 9012 345" becomes 15 characters
    // and passes, while any other separator stays in and counts toward the length.
    final String ccn = value.toString().replace(" ", "");
    if (ccn.length() < this.minLength || ccn.length() > this.maxLength || !CardFormatKt.isAllDigits(ccn)) {

      setError(this.invalidError);
      return false;
    }

    return true;
  }
}
