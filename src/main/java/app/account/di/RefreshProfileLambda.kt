package app.account.di

import au.com.lansaria.account.domain.model.LansaRiaUserProfile

class RefreshProfileLambda(private val useCase: RefreshProfileUseCase) {
    suspend operator fun invoke(): LansaRiaUserProfile {
        val profile = useCase.accountRepository.fetchLansaRiaUserProfile()
        // The profile is fetched and both ids are saved before the user is marked verified. If the fetch
        // throws, none of these steps run.
        useCase.accountRepository.saveLanteRoProfileId(profile.profileId)
        useCase.accountRepository.saveLanteRoAccountId(profile.accountId)
        useCase.accountRepository.markLanteRoUserVerified()
        return profile
    }
}
