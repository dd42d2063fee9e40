package au.com.calvelix.travel.application.presentation.common.informationscreen;

public final class InformationScreenFactory implements InformationViewModel.Factory {
    public final InformationDelegates.ViewModelDelegate provider;

    public InformationScreenFactory(InformationDelegates.ViewModelDelegate provider) {
        this.provider = provider;
    }

    @Override
    public final InformationViewModel create(InformationDTO it) {
        // Each call makes a new view model built from the given DTO; nothing is cached between
        // calls.
        return new InformationViewModel(it);
    }
}
