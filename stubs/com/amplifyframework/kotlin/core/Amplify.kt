// Stand-in for the Amplify Kotlin facade com.amplifyframework.kotlin.core.Amplify (core-kotlin): not
// served here. Auth passes the calls on to the served Java com.amplifyframework.core.Amplify.Auth.
package com.amplifyframework.kotlin.core

import com.amplifyframework.kotlin.auth.KotlinAuthFacade

object Amplify {

    @JvmField
    val Auth = KotlinAuthFacade()
}
