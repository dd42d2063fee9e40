/*
 * No-op error handler: it takes an AppException and does nothing with it.
 */
package enrolment

import app.error.AppException

class IgnoreArgAction  constructor() : Function1<AppException, Unit> {

    public override fun invoke(error: AppException): Unit {
    }

}
