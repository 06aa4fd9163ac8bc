/*
 * Sends interception events through ServerEventTracker, with a prefix chosen by comparing the
 * network to one decoded name. report attaches the format id, a reason, and the intercept, show
 * and click counts. reportTimeWindow attaches only the format id and the intercept count.
 * InterceptCondition increments the intercept count before each report, so the count sent includes
 * the current interception.
 */
package android.app

internal object InterceptReporter {

    fun reportClickRate(formatId: String, network: String) {
        report(formatId, network, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    fun reportMaxShow(formatId: String, network: String) {
        report(formatId, network, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    fun reportTimeWindow(formatId: String, network: String) {
        val prefix =
            if (network == StringDecoder.decode(byteArrayOf(), byteArrayOf())) StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf())
            else StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf())
        // Read at send time, after the caller's increment.
        val count = InterceptCounter.getInterceptCount(formatId, network)
        ServerEventTracker.INSTANCE.track219(prefix)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), formatId)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), count)
            .commit()
    }

    /**
     * The counts are read at send time; for a click-rate block, they still include the show and
     * click that triggered it.
     */
    fun report(formatId: String, network: String, reason: String) {
        val prefix =
            if (network == StringDecoder.decode(byteArrayOf(), byteArrayOf())) StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf())
            else StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf())
        val intercepted = InterceptCounter.getInterceptCount(formatId, network)
        val shown = InterceptCounter.getShowCount(formatId, network)
        val clicked = InterceptCounter.getClickCount(formatId, network)
        ServerEventTracker.INSTANCE.track219(prefix)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), formatId)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), reason)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), intercepted)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), shown)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), clicked)
            .commit()
    }
}
