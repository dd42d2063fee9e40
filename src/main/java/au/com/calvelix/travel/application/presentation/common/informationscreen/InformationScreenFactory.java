/*
 * Implements InformationViewModel.AssistedFactory: each create call returns a new
 * InformationViewModel built from the given InformationDTO, and the constructor only stores the
 * provider it receives.
 */
package au.com.calvelix.travel.application.presentation.common.informationscreen;

import app.factory.InformationViewModelProvider;

public final class InformationScreenFactory implements InformationViewModel.AssistedFactory {
    public final InformationViewModelProvider provider;

    public InformationScreenFactory(InformationViewModelProvider provider) {
        this.provider = provider;
    }

    @Override
    public final InformationViewModel create(InformationDTO it) {
        return new InformationViewModel(it);
    }
}
