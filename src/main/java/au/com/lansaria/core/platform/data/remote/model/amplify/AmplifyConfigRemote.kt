package au.com.lansaria.core.platform.data.remote.model.amplify

import C9.b_2
import androidx.annotation.Keep

/**
 * Remote form of the config. toAmplifyConfig reshapes it into AmplifyConfig, which nests the same
 * values under Auth, Plugins and AwsCognitoAuthPlugin levels that this class lacks.
 */
@Keep
data class AmplifyConfigRemote(
    @b_2("app")
    val app: App
) {
    data class App(
        @b_2("CognitoUserPool")
        val cognitoUserPool: CognitoUserPool,
        @b_2("Auth")
        val auth: Auth
    ) {
        @Keep
        data class Auth(
            @b_2("Default")
            val default: Default
        ) {
            @Keep
            data class Default(
                @b_2("authenticationFlowType")
                val authenticationFlowType: String,
                @b_2("OAuth")
                val oAuth: OAuth?
            ) {
                /**
                 * Every field here is nullable and copied through as-is, so a partly filled block,
                 * or null scopes, is kept.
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

        @Keep
        data class CognitoUserPool(
            @b_2("Default")
            val default: Default
        ) {
            /**
             * All four fields are non-nullable. Unlike OAuth, the user pool block has no optional
             * values.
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
                val region: String
            )
        }
    }

    /**
     * Copies every value unchanged, with no defaults or checks, so an empty poolId or region
     * reaches AmplifyConfig as it is.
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
                        auth = AmplifyConfig.Auth.Plugins.AwsCognitoAuthPlugin.Auth(
                            default = AmplifyConfig.Auth.Plugins.AwsCognitoAuthPlugin.Auth.Default(
                                authenticationFlowType = this.app.auth.default.authenticationFlowType,
                                oAuth = this.app.auth.default.oAuth?.let {
                                    // Built only when the remote block is present. A missing block
                                    // gives a null oAuth, not an empty one.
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
}
