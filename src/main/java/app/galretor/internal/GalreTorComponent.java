/*
 * Declares the injection entry points for the results screen's views and its activity, and exposes
 * a SaveTripButtonComponentBuilder. Each inject method takes one non-null target of a fixed type,
 * so a new view type needs a new method here before it can be passed in. An implementation of this
 * interface supplies the wiring.
 */
package app.galretor.internal;

import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorActivity;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.common.refresh.GalreTorResultsRefreshView;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.BannerView2;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.ResultBannerContainerView;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.header.GalreTorResultsHeaderView;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.transfer.TransferOptionsView;

import app.di7.SaveTripButtonComponentBuilder;

import org.jetbrains.annotations.NotNull;

public interface GalreTorComponent {
        void injectRefreshView(@NotNull GalreTorResultsRefreshView refreshView);

        void injectTransferOptions(@NotNull TransferOptionsView transferOptionsView);

        /**
         * The method name does not match the returned type, SaveTripButtonComponentBuilder, and
         * the result is declared non-null.
         */
        @NotNull
        SaveTripButtonComponentBuilder getScopeHolder();

        void injectHeaderView(@NotNull GalreTorResultsHeaderView headerView);

        void injectBannerContainer(@NotNull ResultBannerContainerView bannerContainerView);

        void injectResultBanner(@NotNull BannerView2 bannerView);

        void injectActivity(@NotNull GalreTorActivity activity);
    }
