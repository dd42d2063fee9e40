/*
 * Maps an Optional card from an Rx stream into the top-up form held by CardTopUpViewModel. A
 * present card fills the number, expiry, CVV and name fields with masked or converted values and
 * sets autoFill, and an absent one clears the same fields and unsets it. Both paths fire the same
 * notifyPropertyChanged ids and mirror autoFill into inProgress. Both return a deferred Observable
 * that runs HasCardsTask on the io scheduler.
 */
package app.topup.card;

import androidx.databinding.ObservableField;

import com.google.common.base.Optional;
import app.tasks.HasCardsTask;
import app.util.codec.HexCodec;
import app.validation.Validator;

import au.com.calvelix.travel.application.domain.models.CardWithExpiry;
import au.com.calvelix.travel.application.domain.models.ExpiryDate;

import io.reactivex.rxjava3.functions.Function;

public final class CardDetailsMapper implements Function {
    public final CardTopUpViewModel viewModel;

    public CardDetailsMapper(CardTopUpViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object optionalCard) {
        // orNull turns an absent Optional into null, which selects the clearing branch below.
        CardWithExpiry cardWithExpiry = (CardWithExpiry) ((Optional) optionalCard).orNull();

        CharSequence paddedNumber;
        CardTopUpViewModel model = viewModel;
        ObservableField<CharSequence> cardholderName = model.cardholderName;
        ObservableField<CharSequence> cardNumber = model.cardNumber;
        Validator nameField = model.nameField;
        Validator cvvField = model.cvvField;
        Validator expiryField = model.expiryField;
        Validator cardNumberField = model.cardNumberField;
        if (cardWithExpiry != null) {
            model.autoFill = true;

            String label = cardWithExpiry.label;
            // Short numbers are padded on the left with '*' up to 16 characters.
            if (label.length() < 16) {
                // Example: label "1234" gets twelve '*' in front, giving "************1234"; a
                // label of 16 or more characters is used as is.
                StringBuilder sb = new StringBuilder(16);
                for (int i = label.length(); i < 16; i++) {
                    sb.append('*');
                }
                sb.append(label);
                paddedNumber = sb.toString();
            } else {
                paddedNumber = label;
            }

            // Each field update is followed by its notifyPropertyChanged; the clearing branch uses
            // the same ids in the same order.
            cardNumberField.setValue((CharSequence) model.cardNumberRules.convert(paddedNumber));
            model.notifyPropertyChanged(7);
            // Uses the raw label, not the padded number.
            Object targetCardNumber = HexCodec.joinChars(cardWithExpiry.label
                    .toCharArray());

            cardNumber.set(model.stringProvider.getString(
                    R.string.card_details_url_card_details_mapper, targetCardNumber));
            // The card's note goes to expiryField, while the converted expiryDate goes to cvvField
            // and parseExpiry.
            expiryField.setValue(cardWithExpiry.note);
            model.notifyPropertyChanged(20);
            ExpiryDate expiryDate = cardWithExpiry.expiryDate;
            CharSequence expiryValue = (CharSequence) model.expiryRules.convert(expiryDate);
            cvvField.setValue(expiryValue);
            model.parseExpiry(expiryValue);
            model.notifyPropertyChanged(12);
            nameField.setValue("***");
            model.notifyPropertyChanged(8);
            cardholderName.set(model.stringProvider.getString(R.string.card_details_url));
        } else {
            model.autoFill = false;
            cardNumberField.setValue("");
            model.notifyPropertyChanged(7);
            cardNumber.set("");
            expiryField.setValue("");
            model.notifyPropertyChanged(20);
            cvvField.setValue("");
            model.parseExpiry("");
            model.notifyPropertyChanged(12);
            nameField.setValue("");
            model.notifyPropertyChanged(8);
            cardholderName.set("");
        }

        model.notifyPropertyChanged(1);
        model.notifyPropertyChanged(9);
        // inProgress is true only when a card was found.
        model.inProgress.set(model.autoFill);
        // fromCallable defers the task until subscription, and subscribeOn moves that work to the
        // io scheduler.
        return io.reactivex.rxjava3.core.Observable.fromCallable(new HasCardsTask(model.cardLookup.lorvaRioRepository)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
    }
}
