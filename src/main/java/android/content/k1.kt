package android.content

/** A request ready to run once. */
interface k1<T> {
    fun cancel()

    fun execute(): T
}
