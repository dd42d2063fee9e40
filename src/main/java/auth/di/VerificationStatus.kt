package auth.di

/** Whether a sign-in finished (DONE) or left a step to complete (NOT_VERIFIED). */
enum class VerificationStatus {
    DONE,
    NOT_VERIFIED,
}
