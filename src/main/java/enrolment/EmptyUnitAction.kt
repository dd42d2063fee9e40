/*
 * No-op action: invoking it does nothing and returns Unit.
 */
package enrolment

class EmptyUnitAction  constructor() : () -> Unit {

    public override fun invoke(): Unit {
    }

}
