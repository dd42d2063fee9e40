/*
 * Holds an authentication configuration read from JSON by Gson and turns it into an AmplifyConfig.
 * Gson fills the nested classes from the JSON keys named in each SerializedName, so the Kotlin
 * property names do not have to match the JSON. toAmplifyConfig then copies the user-pool and auth
 * sections into a deeper structure under auth.plugins.awsCognitoAuthPlugin. No value is validated
 * or changed on the way through.
 */
package au.com.lansaria.core.platform.data.remote.model.amplify

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Keep stops shrinking from removing or renaming the class, so Gson's reflection can still find
 * it.
 */
@Keep
data class AmplifyConfigRemote(
    @SerializedName("app")
    val app: App
) {
    /**
     * The JSON keys "CognitoUserPool" and "Auth" fill these two sections, and toAmplifyConfig
     * reads each of them only through its Default entry.
     */
    data class App(
        @SerializedName("CognitoUserPool")
        val cognitoUserPool: CognitoUserPool,
        @SerializedName("Auth")
        val auth: Auth
    ) {
        /**
         * Wraps a single Default entry, which becomes the output's CognitoAuth.Default.
         */
        @Keep
        data class Auth(
            @SerializedName("Default")
            val default: Default
        ) {
            /**
             * authenticationFlowType is passed through as given, and oAuth is the only optional
             * field at this level.
             */
            @Keep
            data class Default(
                @SerializedName("authenticationFlowType")
                val authenticationFlowType: String,
                @SerializedName("OAuth")
                val oAuth: OAuth?
            ) {
                /**
                 * Every field is nullable and is copied unchanged, so a key missing from the JSON
                 * stays null in the output.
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
         * Like Auth, only its Default entry is read.
         */
        @Keep
        data class CognitoUserPool(
            @SerializedName("Default")
            val default: Default
        ) {
            /**
             * All four values map one-to-one onto AmplifyConfig's CognitoUserPool.Default with the
             * same names.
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
                val region: String
            )
        }
    }

    /**
     * The remote user pool becomes the plugin's cognitoUserPool, and the remote Auth becomes the
     * plugin's auth section.
     */
    fun toAmplifyConfig(): AmplifyConfig {
        return AmplifyConfig(
            auth = AmplifyConfig.Auth(
                plugins = AmplifyConfig.Auth.Plugins(
                    awsCognitoAuthPlugin = AmplifyConfig.Auth.Plugins.AwsCognitoAuthPlugin(
                        cognitoUserPool = AmplifyConfig.Auth.Plugins.AwsCognitoAuthPlugin.CognitoUserPool(
                            default = AmplifyConfig.Auth.Plugins.AwsCognitoAuthPlugin.CognitoUserPool.Default(
                                migrationEnabled = this.app.cognitoUserPool.default.migrationEnabled,
                                poolId = this.app.cognitoUserPool.default.poolId,
                                appClientId = this.app.cognitoUserPool.default.appClientId,
                                region = this.app.cognitoUserPool.default.region
                            )
                        ),
                        auth = AmplifyConfig.Auth.Plugins.AwsCognitoAuthPlugin.CognitoAuth(
                            default = AmplifyConfig.Auth.Plugins.AwsCognitoAuthPlugin.CognitoAuth.Default(
                                authenticationFlowType = this.app.auth.default.authenticationFlowType,
                                oAuth = this.app.auth.default.oAuth?.let {
                                    // This is built only when oAuth is present; otherwise the
                                    // output's oAuth is null rather than an empty object.
                                    AmplifyConfig.Auth.Plugins.AwsCognitoAuthPlugin.CognitoAuth.Default.OAuth(
                                        appClientId = it.appClientId,
                                        webDomain = it.webDomain,
                                        signInRedirectURI = it.signInRedirectURI,
                                        signOutRedirectURI = it.signOutRedirectURI,
                                        scopes = it.scopes
                                    )
                                }
                            )
                        )
                    )
                )
            )
        )
    }
}
