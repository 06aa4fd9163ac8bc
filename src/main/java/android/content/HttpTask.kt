package android.content

/** A request ready to run once. */
interface HttpTask<T> {
    fun cancel()

    fun execute(): T
}
