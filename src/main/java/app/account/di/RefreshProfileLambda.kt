package app.account.di

import au.com.lansaria.account.domain.model.LansaRiaUserProfile

class RefreshProfileLambda(private val useCase: RefreshProfileUseCase) {
    suspend operator fun invoke(): LansaRiaUserProfile {
        val profile = useCase.accountRepository.fetchProfile()
        // The profile is fetched and both ids are saved before refresh() runs. If the fetch
        // throws, none of these steps run.
        useCase.accountRepository.saveProfileId(profile.profileId)
        useCase.accountRepository.saveAccountId(profile.accountId)
        useCase.accountRepository.refresh()
        return profile
    }
}
