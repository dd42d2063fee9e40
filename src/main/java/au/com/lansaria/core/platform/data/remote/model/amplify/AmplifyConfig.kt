package au.com.lansaria.core.platform.data.remote.model.amplify

import C9.b_2
import androidx.annotation.Keep

/**
 * Represents the overall Amplify configuration.
 */
@Keep
data class AmplifyConfig(
    @b_2("auth")
    val auth: Auth
) {

    /**
     * Contains the authentication configuration for Amplify.
     */
    @Keep
    data class Auth(
        @b_2("plugins")
        val plugins: Plugins
    ) {
        /**
         * Represents the plugins used in the auth configuration.
         */
        @Keep
        data class Plugins(
            @b_2("awsCognitoAuthPlugin")
            val awsCognitoAuthPlugin: AwsCognitoAuthPlugin
        ) {
            /**
             * Represents the AWS Cognito authentication plugin settings.
             */
            @Keep
            data class AwsCognitoAuthPlugin(
                @b_2("CognitoUserPool")
                val cognitoUserPool: CognitoUserPool,
                @b_2("Auth")
                val auth: CognitoAuth
            ) {
                /**
                 * Contains the authentication-related configurations for Cognito.
                 */
                @Keep
                data class CognitoAuth(
                    @b_2("Default")
                    val default: Default
                ) {
                    // Printed under the name of its "Auth" key.
                    override fun toString(): String = "Auth(default=$default)"

                    /**
                     * Details for default Cognito authentication flow.
                     */
                    @Keep
                    data class Default(
                        @b_2("authenticationFlowType")
                        val authenticationFlowType: String,
                        @b_2("OAuth")
                        val oAuth: OAuth?
                    ) {
                        /**
                         * OAuth configuration for Cognito authentication.
                         */
                        @Keep
                        data class OAuth(
                            @b_2("AppClientId")
                            val appClientId: String?,
                            @b_2("WebDomain")
                            val webDomain: String?,
                            @b_2("SignInRedirectURI")
                            val signInRedirectURI: String?,
                            @b_2("SignOutRedirectURI")
                            val signOutRedirectURI: String?,
                            @b_2("Scopes")
                            val scopes: List<String>?
                        )
                    }
                }

                /**
                 * Represents the Cognito user pool settings.
                 */
                @Keep
                data class CognitoUserPool(
                    @b_2("Default")
                    val default: Default
                ) {
                    /**
                     * Default Cognito user pool configurations.
                     */
                    @Keep
                    data class Default(
                        @b_2("MigrationEnabled")
                        val migrationEnabled: Boolean,
                        @b_2("PoolId")
                        val poolId: String,
                        @b_2("AppClientId")
                        val appClientId: String,
                        @b_2("Region")
                        val region: String = "ap-southeast-2"
                    )
                }
            }
        }
    }
}
