package jwx

import java.security.SecureRandom

/**
 * Shared defaults for JWE operations.
 */
object Defaults {
    /** The platform's default cipher providers and a SecureRandom. */
    @JvmField
    val PROVIDER_CONTEXT = ProviderContext(SecureRandom())
}
