package android.content

/** A log backend that lets the caller build one message (see GroupedLogger). */
interface GroupLogger {
    fun d(tag: String, group: (StringBuilder) -> Unit)
    fun e(tag: String, group: (StringBuilder) -> Unit)
    fun i(tag: String, group: (StringBuilder) -> Unit)
    fun v(tag: String, group: (StringBuilder) -> Unit)
    fun w(tag: String, group: (StringBuilder) -> Unit)
}
