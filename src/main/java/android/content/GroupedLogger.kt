/*
 * Lets callers build a log message through a lambda that writes into a fresh StringBuilder, then
 * passes the built text to the wrapped Logger at the same level.
 */
package android.content

class GroupedLogger(private val adapter: Logger) : GroupLogger {
    override fun d(tag: String, group: (StringBuilder) -> Unit) {
        val sb = StringBuilder()
        // The lambda always runs, even when the adapter then prints nothing, so the cost of
        // building the message is always paid.
        group(sb)
        adapter.d(tag, sb)
    }

    override fun e(tag: String, group: (StringBuilder) -> Unit) {
        val sb = StringBuilder()
        group(sb)
        adapter.e(tag, sb)
    }

    override fun i(tag: String, group: (StringBuilder) -> Unit) {
        val sb = StringBuilder()
        group(sb)
        adapter.i(tag, sb)
    }

    override fun v(tag: String, group: (StringBuilder) -> Unit) {
        val sb = StringBuilder()
        group(sb)
        adapter.v(tag, sb)
    }

    override fun w(tag: String, group: (StringBuilder) -> Unit) {
        val sb = StringBuilder()
        group(sb)
        adapter.w(tag, sb)
    }
}
