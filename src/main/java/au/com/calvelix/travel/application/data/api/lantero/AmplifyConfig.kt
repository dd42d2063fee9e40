package au.com.calvelix.travel.application.data.api.lantero

import C9.b_2
import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming these classes and their properties; every
 * nested class carries it too.
 */
@Keep
data class AmplifyConfig(
    @b_2("auth")
    val auth: Auth
) {
    @Keep
    data class Auth(
        @b_2("plugins")
        val plugins: Plugins
    ) {
        @Keep
        data class Plugins(
            @b_2("awsCognitoAuthPlugin")
            val awsCognitoAuthPlugin: AwsCognitoAuthPlugin
        ) {
            @Keep
            data class AwsCognitoAuthPlugin(
                @b_2("CognitoUserPool")
                val cognitoUserPool: CognitoUserPool,
                @b_2("Auth")
                val auth: Auth
            ) {

                /**
                 * Inside AwsCognitoAuthPlugin this Auth hides the outer AmplifyConfig.Auth, so the
                 * auth property above has this type.
                 */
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
                         * The whole block and each field may be null, so callers must handle a
                         * config without OAuth.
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
