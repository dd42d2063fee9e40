package challenge

/**
 * Outcome of answering a challenge question; [attempts] is what the server reports, if anything.
 */
data class ChallengeVerificationResult(
    val isSuccess: Boolean,
    val attempts: Int?
)
