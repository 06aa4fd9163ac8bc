package android.content

/** One stored tracking event (a row of the events table, see TrackDatabase_Impl). */
class EventRecord {
    var uuid: String? = null
    var priority: Int = 0
    var json: String? = null

    @get:JvmName("isSent")
    var sent: Boolean = false

    override fun toString(): String = "EventRecord(uuid=$uuid, priority=$priority, sent=$sent, json=$json)"
}
