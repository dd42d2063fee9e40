/*
 * Passes the received messages to the view's showBanners.
 */
package home

import app.di2.AlertBanner

class MessagesConsumer(
    val viewModel: HomePresenter
) : io.reactivex.rxjava3.functions.Consumer<List<*>> {

    override fun accept(messages: List<*>) {
        // The cast is unchecked, so elements that are not AlertBanner fail only when they are
        // read.
        @Suppress("UNCHECKED_CAST")
        viewModel.viewSurface.showBanners(messages as List<AlertBanner>)
    }
}
