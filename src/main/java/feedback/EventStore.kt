/*
 * Wraps an event DAO, which is exposed through the public dao property.
 */
package feedback

import app.forms.db.EventDao

class EventStore(
    service: NewTripPresenter,
    val dao: EventDao,
) {
}
