package app.cpc.history2

/**
 * Stateless consumer that ignores the emitted value.
 */
object UnitConsumer : io.reactivex.rxjava3.functions.Consumer<Unit> {
    /**
     * Does nothing, so an emitted Unit has no effect on the caller.
     */
    override fun accept(t: Unit) {}
}
