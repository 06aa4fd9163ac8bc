/*
 * Holds six event key strings, each decoded once when the object initializes. @JvmField exposes
 * them to Java as static fields.
 */
package android.content

object EventKeys {

  @JvmField
  val KEY_ONE = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())

  @JvmField
  val KEY_TWO = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())

  @JvmField
  val KEY_THREE = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())

  @JvmField
  val KEY_FOUR = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())

  @JvmField
  val KEY_FIVE = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())

  @JvmField
  val KEY_SIX = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())

}
