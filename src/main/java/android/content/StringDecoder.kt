package android.content

/**
 * Hidden-string entry of this package: a thin name over StringFogImpl (through [g1]).
 */
object StringDecoder {
    @JvmStatic
    fun decrypt(value: ByteArray, key: ByteArray): String = g1.decrypt(value, key)

    @JvmStatic
    fun decode(value: ByteArray, key: ByteArray): String = g1.decrypt(value, key)
}
