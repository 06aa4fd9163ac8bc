package android.content

/** Counts the A/B configs that held experiments. */
internal class ResultTracker {
    private var count = 0

    fun record(info: DynamicConfig?) {
        if (info != null && !isExpired(info)) count++
    }

    /** A config without experiments (none fetched yet) turns A/B off. */
    fun isExpired(info: DynamicConfig): Boolean = info.details.isEmpty()

    fun getCount(): Int = count
}
