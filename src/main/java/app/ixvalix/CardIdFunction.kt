/*
 * Function object that shows each received string as a carousel snackbar.
 */
package app.ixvalix

class CardIdFunction(
    private val receiver: IxvaLixPresenter.CarouselView,
) : (String) -> Unit {

    override fun invoke(p1: String) {
        receiver.showSnackbar(p1)
    }
}
