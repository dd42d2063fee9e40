package events

/** Something that happened in the app, known by its name. */
class Event(val name: String)
