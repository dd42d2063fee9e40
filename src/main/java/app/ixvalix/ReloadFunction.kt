/*
 * Function object that puts the carousel view into its loading state.
 */
package app.ixvalix

class ReloadFunction(
    private val receiver: IxvaLixPresenter.CarouselView,
) : () -> Unit {

    override fun invoke() {
        receiver.showLoading()
    }
}
