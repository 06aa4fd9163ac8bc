package android.app

/** Hidden-string entry: delegates to StringFogImpl, as StringDecryptor does. */
fun decodeString(data: ByteArray, keyBytes: ByteArray): String = StringDecryptor.fog.decrypt(data, keyBytes)
