/*
 * Gives typed access to a ConstraintLayout root and eight child views, all passed ready-made to
 * the constructor; nothing in the class inflates or searches for views. Fields are final, so a
 * binding refers to the same views for its whole life, and getRoot returns the ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.newtrip.galretor.common.refresh.GalreTorResultsRefreshView;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.ResultBannerContainerView;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.header.GalreTorResultsHeaderView;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.transfer.TransferOptionsView;

public final class GalreTorResultsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ResultBannerContainerView bannerContainer;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final GalreTorResultsHeaderView headerView;

    /**
     * resultsList and optionsList are both RecyclerViews. In the constructor resultsList comes
     * before progressBar and optionsList after it, so swapping the two same-typed arguments would
     * still compile and bind the wrong list.
     */
    @NonNull
    public final RecyclerView resultsList;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView optionsList;

    @NonNull
    public final GalreTorResultsRefreshView refreshView;

    @NonNull
    public final TransferOptionsView transferOptionsView;

    public GalreTorResultsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ResultBannerContainerView bannerContainer, @NonNull TextView statusText,
            @NonNull GalreTorResultsHeaderView headerView, @NonNull RecyclerView resultsList,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView optionsList,
            @NonNull GalreTorResultsRefreshView refreshView, @NonNull TransferOptionsView transferOptionsView) {
        this.rootLayout = rootView;
        this.bannerContainer = bannerContainer;
        this.statusText = statusText;
        this.headerView = headerView;
        // Fields are assigned from the parameter of the same name, so each holds exactly the
        // argument given for it.
        this.resultsList = resultsList;
        this.progressBar = progressBar;
        this.optionsList = optionsList;
        this.refreshView = refreshView;
        this.transferOptionsView = transferOptionsView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
