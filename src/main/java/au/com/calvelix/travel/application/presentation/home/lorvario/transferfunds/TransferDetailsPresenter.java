/*
 * Fills the transfer details screen for one card and account number. bind shows a title through
 * the dialog presenter, then gives the view two titles and two account strings, each filled from
 * the same template. card, accountNumber and balance must be set before bind. onDoneClicked closes
 * the screen through tracker.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds;

import app.contracts.DialogPresenter;
import app.cpc.result.SearchResultType;
import app.format.CardFormatKt;
import app.navigation.AppNavigator;
import app.ui.CardView2;
import app.ui.ResourceProvider;
import au.com.calvelix.travel.application.domain.models.LorvaRio;
import mvp.BasePresenter;
import app.analytics3.PromptPresenter;

import javax.inject.Inject;

public final class TransferDetailsPresenter extends BasePresenter {
    public final TransferDetailsView view;
    public final DialogPresenter dialogPresenter;
    public final ResourceProvider resources;
    public final CardView2 tracker;
    public LorvaRio card;
    public String accountNumber;
    public int state;
    public int balance;

    @Inject
    public TransferDetailsPresenter(TransferDetailsView view, PromptPresenter dialogPresenter,
                                    ResourceProvider resources, AppNavigator tracker) {
        this.view = view;
        this.dialogPresenter = dialogPresenter;
        this.resources = resources;
        this.tracker = tracker;
    }

    @Override
    public final void bind() {
        String title = resources.getString(R.string.transfer_details_title, new Object[0]);
        dialogPresenter.showMessage(title);

        final String nickname = this.card.getDisplayName();
        final String title2;
        // A balance above zero picks title2_2; zero or below picks title2. The chosen template is
        // then filled with the card's display name.
        if (balance > 0) {
            title2 = resources.getText(R.string.transfer_details_title2_2).toString();
        } else {
            title2 = resources.getText(R.string.transfer_details_title2).toString();
        }
        String fromCard = String.format(title2, nickname);
        // The same template is filled again with cardLabel of the card, giving the second string
        // that setTitles receives.
        String toCard = String.format(title2, CardFormatKt.cardLabel(card));
        view.setTitles(fromCard, toCard);
        // account_details is filled once with accountNumber as it is and once with its
        // spaceBetweenChars form; the second goes to the accessibilityLabel parameter.
        view.setAccountDetails(resources.getString(R.string.transfer_details_account_details, accountNumber),
                        resources.getString(R.string.transfer_details_account_details,
                                CardFormatKt.spaceBetweenChars(this.accountNumber)
                        )
        );
    }

    /** The success screen's done button: the transfer is over, so the screen closes. */
    public final void onDoneClicked() {
        tracker.close();
    }

    public interface TransferDetailsView {

        void setTitles(String fromNickname, String toNickname);

        void setAccountDetails(String accountNumber, String accessibilityLabel);

        void showCardPicker(SearchResultType flowType);
    }
}
