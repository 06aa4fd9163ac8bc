/*
 * Turns numeric API error codes into exceptions that carry the code and a message, through a
 * factory on the companion object.
 */
package android.app

/**
 * errorMessage is also passed to Exception, so message and errorMessage hold the same text.
 */
class ApiException(val code: Int, val errorMessage: String) : Exception(errorMessage) {

    companion object {
        fun fromCode(code: Int): ApiException {
            // Only 809, 811, 812, 813 and 815 keep their code; any other input, such as 810, gives
            // code -1 and an empty message.
            return when (code) {
                809 -> ApiException(code, StringDecryptor.decode2(byteArrayOf(), byteArrayOf()))
                811 -> ApiException(code, StringDecryptor.decode2(byteArrayOf(), byteArrayOf()))
                812 -> ApiException(code, StringDecryptor.decode2(byteArrayOf(), byteArrayOf()))
                813 -> ApiException(code, StringDecryptor.decode2(byteArrayOf(), byteArrayOf()))
                815 -> ApiException(code, StringDecryptor.decode2(byteArrayOf(), byteArrayOf()))
                else -> ApiException(-1, "")
            }
        }
    }

}
