/*
 * Declares a backend's logging calls: one per level for a message, plus two error forms that carry
 * a throwable.
 */
package android.content

/** A log backend (see ChunkedLogger). */
interface Logger {
    fun d(tag: String, msg: CharSequence?)
    fun e(tag: String, msg: CharSequence?)
    fun i(tag: String, msg: CharSequence?)
    fun v(tag: String, msg: CharSequence?)
    fun w(tag: String, msg: CharSequence?)
    fun e(tag: String, throwable: Throwable?)
    fun e(tag: String, msg: CharSequence?, throwable: Throwable?)
}
