package app.presentation.listeners;

/**
 * Receives, for the card just applied, whether it already has auto top-up set or has been offered
 * it often enough (TopUpViewModel.applyCard); either way the top-up goes ahead in one step.
 */
public final class SwitchResultHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final TopUpViewModel owner;

    public SwitchResultHandler(TopUpViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        owner.oneStepTopUp = (Boolean) obj;
    }
}
