/*
 * Writes messages to Android's Log at the requested level. Each message gets a prefix built from
 * the caller's tag and the current thread name, and long text is split into numbered pieces. Every
 * level method sends its message through printChunked, and the throwable overloads first turn the
 * exception into text.
 */
package android.content

import android.util.Log

class ChunkedLogger : Logger {
    private fun printChunked(level: Int, tag: String, msg: CharSequence?) {
        // Null or empty messages print nothing.
        if (msg.isNullOrEmpty()) return
        val formattedTag = if (tag.contains('_')) {
            // For example, the tag net_io becomes [net][io] followed by the thread name in
            // brackets.
            tag.split('_').joinToString("") { "[$it]" } +
                    "[" + Thread.currentThread().name + "]"
        } else {
            "[" + tag + StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) +
                    Thread.currentThread().name + "]"
        }
        val chunkSize = 3000
        val len = msg.length
        if (len <= chunkSize) {
            Log.println(level, StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), formattedTag + " " + msg)
            return
        }
        // Ceiling division: 6500 characters gives 6499 / 3000 + 1 = 3 chunks, of 3000, 3000 and
        // 500 characters.
        val chunkCount = (len - 1) / chunkSize + 1
        repeat(chunkCount) { i ->
            val start = i * chunkSize
            val end = minOf(start + chunkSize, len)
            Log.println(
                level,
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                formattedTag + "[" + i + StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + msg.subSequence(start, end)
            )
        }
    }

    override fun d(tag: String, msg: CharSequence?) {
        printChunked(Log.DEBUG, tag, msg)
    }
    override fun e(tag: String, msg: CharSequence?) {
        printChunked(Log.ERROR, tag, msg)
    }
    override fun i(tag: String, msg: CharSequence?) {
        printChunked(Log.INFO, tag, msg)
    }
    override fun v(tag: String, msg: CharSequence?) {
        printChunked(Log.VERBOSE, tag, msg)
    }
    override fun w(tag: String, msg: CharSequence?) {
        printChunked(Log.WARN, tag, msg)
    }

    override fun e(tag: String, throwable: Throwable?) {
        val msg = throwable?.message ?: throwable?.localizedMessage
        printChunked(Log.ERROR, tag, msg)
    }

    override fun e(tag: String, msg: CharSequence?, throwable: Throwable?) {
        // A null msg becomes the text "null" here, so combined is never empty and always gets
        // logged.
        val combined = msg.toString() + StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + (throwable?.message ?: throwable?.localizedMessage)
        printChunked(Log.ERROR, tag, combined)
        // The full stack trace goes to standard error, separate from the chunked log output.
        throwable?.printStackTrace()
    }
}
