/*
 * Each of the six keys is computed once through StringDecoder.decrypt when the object is first
 * touched, because a Kotlin object initializes all its properties together. Every later read
 * returns the stored string.
 */
package android.content

/** Hidden names of the attribution and A/B keys of every event. */
internal object AttributeKeys {
    val usrAbs: String = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
    val attributionId: String = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
    val mediaSource: String = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
    val campaign: String = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
    val adSetAlias: String = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
    val adGroupAlias: String = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
}
