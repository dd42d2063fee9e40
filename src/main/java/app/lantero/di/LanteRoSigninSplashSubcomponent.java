/*
 * Injects the signin splash activity and hands out builders for the signin component that injects
 * BribeMex fragments.
 */
package app.lantero.di;

import au.com.calvelix.travel.application.presentation.more.lantero.LanteRoSigninSplashActivity;

import org.jetbrains.annotations.NotNull;

public interface LanteRoSigninSplashSubcomponent {

    @NotNull
    LanteRoSigninComponentBuilder signinComponentBuilder();

    void inject(@NotNull LanteRoSigninSplashActivity lanteRoSigninSplashActivity);
}
