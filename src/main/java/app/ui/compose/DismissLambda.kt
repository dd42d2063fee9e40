package app.ui.compose

import app.banner.BannerItemCarouselDto

class DismissLambda(
    private val callback: ItemRenderer,
    private val state: BannerItemCarouselDto
): () -> Unit {
    /**
     * Passes the item to the renderer.
     */
    override fun invoke() {
        callback(
            state
        )
    }

}
