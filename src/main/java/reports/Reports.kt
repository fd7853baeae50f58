package reports

import metadata.UserMetadata

/** Writes a crash report's text; [enabled] marks it for sending. */
fun interface ReportWriter {
    fun write(report: String, enabled: Boolean)
}

/** The crash reporter's current session. */
class ReportSession(val userMetadata: UserMetadata)

class ReportController(val session: ReportSession)
