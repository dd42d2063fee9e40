/*
 * Mirrors the auth section of an Amplify-style JSON configuration as nested data classes that Gson
 * fills by reflection, matching each field to the key named in its @SerializedName. Data runs one
 * way, from auth through plugins to the Cognito plugin. There it splits into the user pool's ids
 * and region, and the default sign-in flow with its optional OAuth settings.
 */
package au.com.calvelix.travel.application.data.api.lantero

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class AmplifyConfig(
    @SerializedName("auth")
    val auth: Auth
) {
    @Keep
    data class Auth(
        @SerializedName("plugins")
        val plugins: Plugins
    ) {
        @Keep
        data class Plugins(
            @SerializedName("awsCognitoAuthPlugin")
            val awsCognitoAuthPlugin: AwsCognitoAuthPlugin
        ) {
            @Keep
            data class AwsCognitoAuthPlugin(
                @SerializedName("CognitoUserPool")
                val cognitoUserPool: CognitoUserPool,
                @SerializedName("Auth")
                val auth: Auth
            ) {

                /**
                 * This nested Auth shadows the outer Auth, so the plugin's auth property has this
                 * type, not the one near the top.
                 */
                @Keep
                data class Auth(
                    @SerializedName("Default")
                    val default: Default
                ) {

                    @Keep
                    data class Default(
                        @SerializedName("authenticationFlowType")
                        val authenticationFlowType: String,
                        @SerializedName("OAuth")
                        val oAuth: OAuth?
                    ) {

                        /**
                         * Every OAuth field is nullable, so a block that omits some keys still
                         * maps, and oAuth itself is null when the block is absent.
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

                @Keep
                data class CognitoUserPool(
                    @SerializedName("Default")
                    val default: Default
                ) {

                    /**
                     * The region default is used when a Default is built in Kotlin code without
                     * one.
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
                        val region: String = "ap-southeast-2",
                        // The user pool's host, when it is not the region's own (a setting, e.g. a stand-in's)
                        @SerializedName("Endpoint")
                        val endpoint: String? = null
                    )
                }
            }
        }
    }
}
