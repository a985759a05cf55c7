package app.session

interface SessionTracker {
    /**
     * Holds only a session id; no check is made on it here.
     */
    data class SessionDetails(val sessionId: String)

    enum class ReportType {
        CRASHLYTICS, PERFORMANCE, MATT_SAYS_HI
    }

    fun isEnabled(): Boolean

    fun setDetails(details: SessionDetails)

    fun flush()
}
