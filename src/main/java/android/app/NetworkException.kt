/*
 * Exception that carries a string code and optional detail text. toString shows the cause's
 * message when message is null.
 */
package android.app

class NetworkException(
    val code: String? = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause) {

    var detail: String? = null

    override fun toString(): String = "NetworkException(code=$code, message=${message ?: cause?.message})"
}
