package home

class MessagesConsumer(
    val viewModel: HomePresenter
) : uc.d_2<List<*>> {

    /**
     * The list is passed through untyped; an empty list still reaches showBanners.
     */
    override fun accept(messages: List<*>) {
        viewModel.viewSurface.showBanners(messages)
    }
}
