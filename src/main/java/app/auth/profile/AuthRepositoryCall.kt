package app.auth.profile

/**
 * The getSession result is returned untyped as Any?.
 */
class AuthRepositoryCall(val session: AuthSession2) {
    /**
     * Calls getSession on the auth repository of the given [AuthSession2].
     */
    suspend operator fun invoke(): Any? {
        return session.authRepository.getSession()
    }
}
