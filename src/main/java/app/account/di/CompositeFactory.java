/*
 * Builds a new AccountProfileService on every get() call from three providers: profile repository,
 * account repository and marketing use case. get() pulls one instance from each, in that order,
 * and hands them to the service constructor.
 */
package app.account.di;

import javax.inject.Provider;

import repository.AccountRepository;
import repository.ProfileRepository;
import repositorydi.AccountRepositoryProvider;
import repositorydi.ProfileRepositoryProvider;
import app.account.di.MarketingUseCase;
import usecasedi.MarketingUseCaseProvider;
import dagger.internal.Factory;

public final class CompositeFactory implements Factory {
    public final Provider<ProfileRepository> profileRepositoryHolder;
    public final Provider<AccountRepository> accountRepositoryHolder;
    public final Provider<MarketingUseCase> marketingUseCase;

    public CompositeFactory(ProfileRepositoryProvider provider, AccountRepositoryProvider provider2, MarketingUseCaseProvider provider3) {
        // Unchecked cast through raw Provider; if the provider yields another type, it fails only
        // when get() assigns the result.
        this.profileRepositoryHolder = (Provider<ProfileRepository>) (Provider) provider;
        this.accountRepositoryHolder = (Provider<AccountRepository>) (Provider) provider2;
        this.marketingUseCase = provider3;
    }

    @Override
    public final Object get() {
        ProfileRepository profileRepository = this.profileRepositoryHolder.get();
        AccountRepository accountRepository = this.accountRepositoryHolder.get();
        MarketingUseCase useCase = this.marketingUseCase.get();
        return new AccountProfileService(profileRepository, accountRepository, useCase);
    }
}
