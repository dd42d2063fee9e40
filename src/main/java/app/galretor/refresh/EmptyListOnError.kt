package app.galretor.refresh

/**
 * Maps any Throwable to an empty list, so a service-detail failure does not fail the load.
 */
object EmptyListOnError : uc.f<Throwable, rc.m_2<List<*>>> {
  public override fun apply(error: Throwable): rc.m_2<List<*>> = Cc.g<List<*>>(emptyList<Any>())
}
