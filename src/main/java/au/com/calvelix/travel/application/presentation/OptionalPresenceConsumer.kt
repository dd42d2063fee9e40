/*
 * Toggles the home view's banner on each emitted value: visible when the value, cast to Optional,
 * holds something.
 */
package au.com.calvelix.travel.application.presentation

import java.util.Optional
import kotlin.jvm.optionals.getOrNull
import io.reactivex.rxjava3.functions.Consumer

class OptionalPresenceConsumer<T : Any>(@JvmField val presenter: HomePresenter) : Consumer<T> {

    override fun accept(t: T) {
        val optional =  t as Optional<*>
        presenter.view.setBannerVisible(optional.getOrNull()!=null)
    }
}
