package app.evrinia

import javax.inject.Inject

class EvriNiaChecker @Inject constructor(
    val evriNiaRepository: EvriNiaUseCase
) {
    /** The disclosure store, under the name the disclosure screen uses. */
    val repository: EvriNiaUseCase
        get() = evriNiaRepository

    /**
     * Shown only when the disclosure was neither accepted nor seen before.
     */
    fun shouldShowEvriNia(): Boolean =
        when {
            evriNiaRepository.hasAcceptedDisclosure() -> false
            evriNiaRepository.hasSeenDisclosure() -> false
            else -> true
        }
}
