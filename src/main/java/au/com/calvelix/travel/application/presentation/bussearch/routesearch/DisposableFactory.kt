package au.com.calvelix.travel.application.presentation.bussearch.routesearch

/**
 * Initializer for the presenter's lazy disposableFactory. Each call returns a new instance.
 */
object DisposableFactory: () -> Jc.b_2<String> {
    override fun invoke(): Jc.b_2<String> = Jc.b_2()
}
