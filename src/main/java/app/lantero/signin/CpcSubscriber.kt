package app.lantero.signin

import app.cpc.tasks.ClearDataTask

class CpcSubscriber(
    private val repository: LanteRoRepository,
) : uc.f<Unit, Any> {

    override fun apply(item: Unit): Any {
        // Each call starts a fresh data-clearing task; the Unit input is ignored.
        return rc.g.i(ClearDataTask(repository.cpcRepository))
            .o(Ic.a_2.b)
    }
}
