/*
 * Holds the status flag STATUS_READY (0x01) and three key strings decoded at initialization.
 */
package android.content

object StatusKeys {

  const val STATUS_READY = 0x01

  @JvmField
  val KEY_ONE = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())

  @JvmField
  val KEY_TWO = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())

  @JvmField
  val KEY_THREE = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())

}
