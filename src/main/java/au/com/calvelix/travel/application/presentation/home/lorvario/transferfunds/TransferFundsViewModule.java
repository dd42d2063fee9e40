/*
 * Holds the TransferFundsView given at construction so TransferFundsViewProvider can supply it.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds;

public final class TransferFundsViewModule {

    public final TransferFundsPresenter.TransferFundsView view;

    public TransferFundsViewModule(TransferFundsPresenter.TransferFundsView view) {this.view = view;}
}
