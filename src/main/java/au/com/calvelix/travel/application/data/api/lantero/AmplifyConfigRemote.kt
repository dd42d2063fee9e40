/*
 * Holds an Amplify auth configuration read from JSON under a top-level "app" key, with a Cognito
 * user pool block and an auth block. Gson fills these nested data classes by their SerializedName
 * keys. toAmplifyConfig then copies every value one-to-one into the AmplifyConfig shape, with no
 * checks or defaults added.
 */
package au.com.calvelix.travel.application.data.api.lantero

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Keep stops shrinking from removing or renaming this class, so Gson's reflection still finds its
 * fields.
 */
@Keep
data class AmplifyConfigRemote(
    @JsonField("app") val app: App
) {

    /**
     * The JSON keys here start with a capital letter ("CognitoUserPool", "Auth"), so the Kotlin
     * names cannot stand in for them.
     */
    data class App(
        @JsonField("CognitoUserPool") val cognitoUserPool: CognitoUserPool,
        @JsonField("Auth") val auth: Auth,
    ) {

        @Keep
        data class CognitoUserPool(
            @JsonField("Default") val default: Default,
        ) {
            /**
             * Endpoint is the only nullable field in this block, and toAmplifyConfig passes a null
             * value on unchanged.
             */
            @Keep
            data class Default(
                @JsonField("MigrationEnabled") val migrationEnabled: Boolean,
                @JsonField("PoolId") val poolId: String,
                @JsonField("AppClientId") val appClientId: String,
                @JsonField("Region") val region: String,
                @JsonField("Endpoint") val endpoint: String? = null
            )
        }

        @Keep
        data class Auth(
            @JsonField("Default") val default: Default
        ) {
            /**
             * The "authenticationFlowType" key is lower camel case, unlike its siblings, so
             * changing the annotation casing would break the mapping.
             */
            @Keep
            data class Default(
                @JsonField("authenticationFlowType") val authenticationFlowType: String,
                @JsonField("OAuth") val oAuth: OAuth?
            ) {
                /**
                 * Every OAuth field is nullable and is copied as it stands, so a partly filled
                 * OAuth block stays partly filled in the result.
                 */
                @Keep
                data class OAuth(
                    @JsonField("AppClientId") val appClientId: String?,
                    @JsonField("WebDomain") val webDomain: String?,
                    @JsonField("SignInRedirectURI") val signInRedirectURI: String?,
                    @JsonField("SignOutRedirectURI") val signOutRedirectURI: String?,
                    @JsonField("Scopes") val scopes: List<String>?,
                )
            }
        }
    }

    /**
     * Drops the remote "app" level and places the same values under
     * auth.plugins.awsCognitoAuthPlugin in the built AmplifyConfig.
     */
    fun toAmplifyConfig() = AmplifyConfig(
        auth = AmplifyConfig.Auth(
            plugins = AmplifyConfig.Auth.Plugins(
                awsCognitoAuthPlugin = AmplifyConfig.Auth.Plugins.AwsCognitoAuthPlugin(
                    cognitoUserPool = AmplifyConfig.Auth.Plugins.AwsCognitoAuthPlugin.CognitoUserPool(
                        default = AmplifyConfig.Auth.Plugins.AwsCognitoAuthPlugin.CognitoUserPool.Default(
                            migrationEnabled = app.cognitoUserPool.default.migrationEnabled,
                            poolId = app.cognitoUserPool.default.poolId,
                            appClientId = app.cognitoUserPool.default.appClientId,
                            region = app.cognitoUserPool.default.region,
                            endpoint = app.cognitoUserPool.default.endpoint
                        )
                    ),
                    auth = AmplifyConfig.Auth.Plugins.AwsCognitoAuthPlugin.Auth(
                        default = AmplifyConfig.Auth.Plugins.AwsCognitoAuthPlugin.Auth.Default(
                            authenticationFlowType = app.auth.default.authenticationFlowType,
                            oAuth = app.auth.default.oAuth?.let {
                                // Runs only when the remote OAuth block is present, so a missing
                                // block becomes a null oAuth in the result.
                                AmplifyConfig.Auth.Plugins.AwsCognitoAuthPlugin.Auth.Default.OAuth(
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
