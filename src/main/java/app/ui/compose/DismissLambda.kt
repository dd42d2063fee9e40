package app.ui.compose

import app.banner.BannerItemCarouselDto

class DismissLambda(
    private val callback: ItemRenderer,
    private val state: BannerItemCarouselDto
): () -> Unit {
    /**
     * Passes the item's url, index, promotion id and name to the renderer, in that order.
     */
    override fun invoke() {
        callback(
            state.url,
            state.index,
            state.promotionId,
            state.promotionName
        )
    }

}
