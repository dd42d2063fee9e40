package app.analytics3

class RemoteConfigSettingsInit(private val services: FirebaseServices) : Function1<s9.m_2.a_2, Unit> {
    override fun invoke(builder: s9.m_2.a_2) {
        // Passes services.sessionStartTime, which FirebaseServices fixes at 3600.
        builder.a(services.sessionStartTime)
    }
}
