package app.lifecycle

import dagger.internal.Factory

/** Module of the activities' lifecycle subjects (the activities state manager). */
class ActivitiesStateManagerModule {
    /**
     * The module's provider; it needs no inputs, so one instance serves everyone. Each get() makes
     * new subjects: a caller that must share them keeps the one it got.
     */
    enum class ActivitiesStateManagerHolder : Factory<ActivityLifecycleSubjects> {
        INSTANCE;

        override fun get(): ActivityLifecycleSubjects = ActivityLifecycleSubjects()
    }
}
