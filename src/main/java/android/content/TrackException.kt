package android.content

/** A failed upload of [entities]. */
internal class TrackException(val entities: List<EventRecord>?, cause: Throwable) : Exception(cause.message, cause)
