package app.landedor

/** [GalreTorInfo.isTemporaryBus] in call form. */
fun isTemporaryBus(info: GalreTorInfo): Boolean = info.isTemporaryBus()
