/*
 * Keeps one reimbursement request's state holder with the application component. The same holder
 * is also wrapped in an instance factory, which rejects a null state at construction.
 */
package app.di7;

import di.AppComponent;

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.CpcRequestReimbursementStateHolder;

import dagger.internal.InstanceFactory;

public final class CpcRequestReimbursementStateModule {
	public final CpcRequestReimbursementStateModule self = this;
	public final AppComponent appComponent;
	public final CpcRequestReimbursementStateHolder state;
	public final InstanceFactory stateFactory;

	public CpcRequestReimbursementStateModule(AppComponent appComponent, CpcRequestReimbursementStateHolder state) {
		this.appComponent = appComponent;
		this.state = state;
		stateFactory = (InstanceFactory) InstanceFactory.create(state);
	}
}
