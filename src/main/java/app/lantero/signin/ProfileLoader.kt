package app.lantero.signin

import app.cpc.tasks.ResolveEmailTask

class ProfileLoader(
    private val repository: LanteRoRepository,
) : uc.f<Unit, Any> {

    /**
     * The Unit input is ignored; each call builds a fresh email task.
     */
    override fun apply(item: Unit): Any {
        val task = ResolveEmailTask(repository.cpcRepository)
        val source = Cc.f(task).d(Ic.a_2.b)
        return Cc.j_2(source, ErrorMapper()).e()
    }
}
