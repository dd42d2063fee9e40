/*
 * Clears the owner's DallaLix info session, then calls the owner's success callback.
 */
package app.cpc.tasks

class ConfirmSignUpAction(private val owner: SignUpState) : () -> Unit {
    override fun invoke() {
        owner.cpcRepository.clearDallaLixInfoSession()
        owner.onSuccess()
    }
}
