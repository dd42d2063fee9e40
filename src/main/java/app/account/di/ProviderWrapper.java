/*
 * Builds a new AccountService on every get() call from one instance taken from the account
 * repository provider held since construction.
 */
package app.account.di;

import javax.inject.Provider;

import repository.AccountRepository;
import repositorydi.AccountRepositoryProvider;
import dagger.internal.Factory;

public final class ProviderWrapper implements Factory {
    public final Provider<AccountRepository> providerCompat;

    public ProviderWrapper(AccountRepositoryProvider provider) {
        // Unchecked cast through raw Provider; a wrong type fails only inside get().
        this.providerCompat = (Provider<AccountRepository>) (Provider) provider;
    }

    @Override
    public final Object get() {
        AccountRepository accountRepository = this.providerCompat.get();
        return new AccountService(accountRepository);
    }
}
