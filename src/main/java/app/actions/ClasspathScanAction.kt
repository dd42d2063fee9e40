/*
 * Runs one of two actions chosen by kind: a registration sign-in step, or a classpath scan that
 * turns a class loader's resources into file-system roots. The scan first pairs each file:
 * directory root with the payload's system file system. Then, for each local jar that exposes
 * META-INF/MANIFEST.MF, it finds the end-of-central-directory record, with its zip64 replacement
 * when one is present. It then reads the central directory and builds a ZipFileSystem over the
 * entries the filter keeps. In the returned list, directories come before jars, and each group
 * follows the class loader's resource order.
 */
package app.actions

import app.cpc.registration.CpcRegistrationNavigator
import au.com.calvelix.travel.application.presentation.cpc.registration.personaldetails.PersonalDetailsPresenter2
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Collections
import okio.Path
import okio.Path.Companion.toOkioPath
import okio.buffer
import qb2.ZipFileSystem

/**
 * Two actions sharing one class, selected by [kind]:
 *
 *  * [VARIANT_CPC_REGISTRATION]: [payload] is a [PersonalDetailsPresenter2]; tracks the sign-in and starts
 *    the sign-in flow through its router. Returns [Unit].
 *  * otherwise: [payload] is an `rd.ResourceFileSystem` resource file system; returns its classpath roots, first every
 *    `file:` directory paired with the file system, then every jar holding a `META-INF/MANIFEST.MF`,
 *    opened as a zip file system and paired with `rd.ResourceFileSystem.ROOT`.
 */
class ClasspathScanAction(
    val payload: Any,
    val kind: Int,
) : Function0<Any?> {

    /**
     * Each branch casts payload to the type its kind expects, so a payload that doesn't match
     * makes invoke throw ClassCastException instead of running the other branch.
     */
    override fun invoke(): Any? =
        when (kind) {
            // Only the value 0 selects this branch; every other kind value runs the classpath
            // scan.
            VARIANT_CPC_REGISTRATION -> {
                val presenter = payload as PersonalDetailsPresenter2
                presenter.analytics.trackSignIn()
                CpcRegistrationNavigator.startLanteRoSignIn(presenter.router)
                Unit
            }
            else -> {
                val classpathSource = payload as rd.ResourceFileSystem
                val classLoader = classpathSource.classLoader
                val fileSystem = classpathSource.systemFileSystem

                // Directory roots first, then jar roots.
                val entries = mutableListOf<Pair<Any, Any>>()

                // Plain classpath directories (file: URLs).
                for (resource in Collections.list(classLoader.getResources(""))) {
                    // Only file: URLs can be turned into a File here; resources under any other
                    // protocol are skipped by this loop.
                    if (resource.protocol == "file") {
                        val directory: Path = File(resource.toURI()).toOkioPath(normalize = true)
                        entries.add(Pair(fileSystem, directory))
                    }
                }

                // Jars: each `jar:file:...!/META-INF/MANIFEST.MF` resource -> the jar opened as a zip file system.
                for (resource in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                    val url = resource.toString()
                    // URLs with other schemes, including jars that are not on the local file
                    // system, are skipped.
                    if (!url.startsWith("jar:file:")) continue
                    // For jar:file:/libs/a.jar!/META-INF/MANIFEST.MF, the last "!/" marks the end
                    // of the jar's own URL, so the substring after "jar:" is file:/libs/a.jar,
                    // which becomes a normalized okio path.
                    val bang = url.lastIndexOf("!/")
                    if (bang == -1) continue
                    val path: Path = File(URI.create(url.substring("jar:".length, bang))).toOkioPath(normalize = true)
                    val predicate = rd.ZipEntryFilters.notClassFile
                    // The file handle is closed when use returns; the resulting ZipFileSystem
                    // receives the path and the file system, not the open handle.
                    val zipFileSystem = fileSystem.openReadOnly(path).use { fileHandle ->
                        // Scan backwards for the end of central directory record.
                        var scanOffset = fileHandle.size() - 22
                        // The end record is at least 22 bytes long, so a shorter file is rejected,
                        // and the scan starts at the last offset where a full record fits.
                        if (scanOffset < 0L) {
                            throw IOException("not a zip: size=" + fileHandle.size())
                        }
                        // The trailing comment length is an unsigned 16-bit value, so the record
                        // can start at most 65536 bytes before that offset. For a 100-byte file,
                        // scanOffset starts at 78 and stopOffset is 0.
                        val stopOffset = Math.max(scanOffset - 65536L, 0L)
                        lateinit var record: rd.EocdRecord
                        var commentByteCount = 0
                        // Each attempt opens a fresh buffered source at scanOffset and steps back
                        // one byte, until the end-of-central-directory signature matches or
                        // stopOffset is passed.
                        while (true) {
                            val eocd = fileHandle.source(scanOffset).buffer()
                            try {
                                if (eocd.readIntLe() == 101010256) {
                                    val diskNumber = eocd.readShortLe().toInt() and 0xffff
                                    val centralDirectoryDisk = eocd.readShortLe().toInt() and 0xffff
                                    val entryCount = (eocd.readShortLe().toInt() and 0xffff).toLong()
                                    val totalEntryCount = (eocd.readShortLe().toInt() and 0xffff).toLong()
                                    // Archives spread over several disks are rejected: both disk
                                    // numbers must be 0, and this disk's entry count must equal
                                    // the total.
                                    if (entryCount != totalEntryCount || diskNumber != 0 || centralDirectoryDisk != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    // Skips the 4-byte central directory size, which is not
                                    // needed.
                                    eocd.skip(4L)
                                    val centralDirectoryOffset = eocd.readIntLe().toLong() and 0xffffffffL
                                    commentByteCount = eocd.readShortLe().toInt() and 0xffff
                                    record = rd.EocdRecord(entryCount, centralDirectoryOffset, commentByteCount)
                                    // Consumes the comment bytes; the text is not kept.
                                    eocd.readUtf8(commentByteCount.toLong())
                                    break
                                }
                            } finally {
                                // Closes the probe source on every attempt, including the matching
                                // one that ends in break.
                                eocd.close()
                            }
                            scanOffset--
                            if (scanOffset < stopOffset) {
                                throw IOException("not a zip: end of central directory signature not found")
                            }
                        }

                        // A zip64 locator just before the record replaces the entry count and directory offset.
                        val zip64LocatorOffset = scanOffset - 20
                        // The zip64 locator takes the 20 bytes just before the end record. When
                        // those bytes don't carry its signature, the record found above stays in
                        // force.
                        if (zip64LocatorOffset > 0L) {
                            fileHandle.source(zip64LocatorOffset).buffer().use { locator ->
                                if (locator.readIntLe() == 117853008) {
                                    val locatorDisk = locator.readIntLe()
                                    val zip64EocdOffset = locator.readLongLe()
                                    // The locator's total disk count must be 1 and its disk number
                                    // must be 0.
                                    if (locator.readIntLe() != 1 || locatorDisk != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    fileHandle.source(zip64EocdOffset).buffer().use { zip64Eocd ->
                                        val signature = zip64Eocd.readIntLe()
                                        if (signature != 101075792) {
                                            throw IOException(
                                                "bad zip: expected " + rd.ZipFiles.hex(101075792) +
                                                    " but was " + rd.ZipFiles.hex(signature),
                                            )
                                        }
                                        // Skips the record size and version fields to reach the
                                        // disk numbers.
                                        zip64Eocd.skip(12L)
                                        val diskNumber = zip64Eocd.readIntLe()
                                        val centralDirectoryDisk = zip64Eocd.readIntLe()
                                        val entryCount = zip64Eocd.readLongLe()
                                        if (entryCount != zip64Eocd.readLongLe() || diskNumber != 0 || centralDirectoryDisk != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        // Skips the 8-byte central directory size.
                                        zip64Eocd.skip(8L)
                                        val centralDirectoryOffset = zip64Eocd.readLongLe()
                                        // The 64-bit entry count and offset replace the 16- and
                                        // 32-bit values, while the comment length from the plain
                                        // record is kept.
                                        record = rd.EocdRecord(entryCount, centralDirectoryOffset, commentByteCount)
                                    }
                                }
                            }
                        }

                        // Read the central directory, keeping the entries the predicate accepts.
                        val centralDirectoryOffset = record.centralDirectoryOffset
                        val zipEntries = ArrayList<rd.ZipEntry>()
                        fileHandle.source(centralDirectoryOffset).buffer().use { source ->
                            val entryCount = record.entryCount
                            var index = 0L
                            // Reads exactly entryCount records, one after another, starting at the
                            // central directory offset.
                            while (index < entryCount) {
                                val entry = rd.ZipFiles.readCentralDirectoryZipEntry(source)
                                // Every local header must lie before the central directory; an
                                // entry that points at or past it makes invoke throw IOException
                                // for the whole scan.
                                if (entry.offset >= centralDirectoryOffset) {
                                    throw IOException("bad zip: local file header offset >= central directory offset")
                                }
                                // Entries rejected by rd.ZipEntryFilters.notClassFile are left out of the zip file system.
                                if (predicate.invoke(entry)) {
                                    zipEntries.add(entry)
                                }
                                index++
                            }
                        }
                        ZipFileSystem(path, fileSystem, rd.ZipFiles.buildIndex(zipEntries))
                    }
                    // Jar roots pair the zip file system with rd.ResourceFileSystem.ROOT, while directory roots pair
                    // the source file system.
                    entries.add(Pair(zipFileSystem, rd.ResourceFileSystem.ROOT))
                }
                // The list is empty when the loader reports no file: directories and no local jars
                // with a manifest.
                entries
            }
        }

    companion object {
        const val VARIANT_CPC_REGISTRATION = 0
    }
}
