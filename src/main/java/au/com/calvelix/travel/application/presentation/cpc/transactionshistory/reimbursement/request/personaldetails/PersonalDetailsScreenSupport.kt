/*
 * Short aliases for the personal details screen: the reimbursement module's component and self
 * reference, an overlay check, and a main-thread post that takes the view as an argument.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.personaldetails

import android.view.View
import app.analytics3.LoadingOverlay
import app.di7.CpcRequestReimbursementStateModule
import app.functional.postToMainThread as postViewToMainThread
import di.AppComponent

val CpcRequestReimbursementStateModule.component: AppComponent get() = appComponent

val CpcRequestReimbursementStateModule.selfRef: CpcRequestReimbursementStateModule get() = self

/** Whether the blocking loading overlay is up. */
fun LoadingOverlay.isLoading(): Boolean = isLoadingShown()

/**
 * The import is aliased so that the call inside resolves to the View extension, not to this
 * function.
 */
fun postToMainThread(view: View) = view.postViewToMainThread()
