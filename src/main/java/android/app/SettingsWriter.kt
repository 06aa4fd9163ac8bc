package android.app

internal object SettingsWriter {

    fun saveDefault(adId: String, format: String) {
        saveEntry(adId, format, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    fun saveFallback(adId: String, format: String) {
        saveEntry(adId, format, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    fun saveValue(adId: String, format: String) {
        val prefix =
            if (format == StringDecoder.decode(byteArrayOf(), byteArrayOf())) StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf())
            else StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf())
        val count = InterceptCounter.getInterceptCount(adId, format)
        ServerEventTracker.INSTANCE.track219(prefix)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adId)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), count)
            .commit()
    }

    fun saveEntry(adId: String, format: String, fallback: String) {
        val prefix =
            if (format == StringDecoder.decode(byteArrayOf(), byteArrayOf())) StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf())
            else StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf())
        val intercepted = InterceptCounter.getInterceptCount(adId, format)
        val shown = InterceptCounter.getShowCount(adId, format)
        val clicked = InterceptCounter.getClickCount(adId, format)
        ServerEventTracker.INSTANCE.track219(prefix)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), adId)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), fallback)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), intercepted)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), shown)
            .put(StringDecoder.impl.decrypt(byteArrayOf(), byteArrayOf()), clicked)
            .commit()
    }
}
