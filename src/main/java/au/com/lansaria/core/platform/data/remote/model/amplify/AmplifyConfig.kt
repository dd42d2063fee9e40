package au.com.lansaria.core.platform.data.remote.model.amplify

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Represents the overall Amplify configuration.
 */
@Keep
data class AmplifyConfig(
    @SerializedName("auth")
    val auth: Auth
) {

    /**
     * Contains the authentication configuration for Amplify.
     */
    @Keep
    data class Auth(
        @SerializedName("plugins")
        val plugins: Plugins
    ) {
        /**
         * Represents the plugins used in the auth configuration.
         */
        @Keep
        data class Plugins(
            @SerializedName("awsCognitoAuthPlugin")
            val awsCognitoAuthPlugin: AwsCognitoAuthPlugin
        ) {
            /**
             * Represents the AWS Cognito authentication plugin settings.
             */
            @Keep
            data class AwsCognitoAuthPlugin(
                @SerializedName("CognitoUserPool")
                val cognitoUserPool: CognitoUserPool,
                @SerializedName("Auth")
                val auth: CognitoAuth
            ) {
                /**
                 * Contains the authentication-related configurations for Cognito.
                 */
                @Keep
                data class CognitoAuth(
                    @SerializedName("Default")
                    val default: Default
                ) {
                    // Printed under the name of its "Auth" key.
                    override fun toString(): String = "Auth(default=$default)"

                    /**
                     * Details for default Cognito authentication flow.
                     */
                    @Keep
                    data class Default(
                        @SerializedName("authenticationFlowType")
                        val authenticationFlowType: String,
                        @SerializedName("OAuth")
                        val oAuth: OAuth?
                    ) {
                        /**
                         * OAuth configuration for Cognito authentication.
                         */
                        @Keep
                        data class OAuth(
                            @SerializedName("AppClientId")
                            val appClientId: String?,
                            @SerializedName("WebDomain")
                            val webDomain: String?,
                            @SerializedName("SignInRedirectURI")
                            val signInRedirectURI: String?,
                            @SerializedName("SignOutRedirectURI")
                            val signOutRedirectURI: String?,
                            @SerializedName("Scopes")
                            val scopes: List<String>?
                        )
                    }
                }

                /**
                 * Represents the Cognito user pool settings.
                 */
                @Keep
                data class CognitoUserPool(
                    @SerializedName("Default")
                    val default: Default
                ) {
                    /**
                     * Default Cognito user pool configurations.
                     */
                    @Keep
                    data class Default(
                        @SerializedName("MigrationEnabled")
                        val migrationEnabled: Boolean,
                        @SerializedName("PoolId")
                        val poolId: String,
                        @SerializedName("AppClientId")
                        val appClientId: String,
                        @SerializedName("Region")
                        val region: String = "ap-southeast-2"
                    )
                }
            }
        }
    }
}
