/*
 * Holds the TransferDetailsView given at construction so TransferDetailsViewProvider can supply
 * it.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds;

public final class TransferDetailsViewModule {

    public final TransferDetailsPresenter.TransferDetailsView view;

    public TransferDetailsViewModule(TransferDetailsPresenter.TransferDetailsView view) {this.view = view;}
}
