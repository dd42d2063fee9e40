package host

/**
 * A screen that owns an mvp presenter. It hands the presenter to its base class (providePresenter
 * or createPresenter), which forwards the lifecycle callbacks to it.
 */
interface PresenterHost
