package android.app

/**
 * The limits of one MAX sub-network (Facebook or AdMob) from the ad config, read by InterceptCondition:
 * most shows, recent shows and click rate (%) before interception, and how long it lasts.
 */
class AdRetryPolicy {
    private var maxShowCount: Int? = null
    private var recentShowCount: Int? = null
    private var clickRate: Int? = null
    private var interceptTime: Long? = null
    var group: String? = null
        private set
    var key: String? = null
        private set

    fun setRetryLimit(limit: Int) {
        maxShowCount = limit
    }

    fun setRetryDelay(count: Int) {
        recentShowCount = count
    }

    fun setRetryTimeout(rate: Int) {
        clickRate = rate
    }

    fun setRetryInterval(millis: Long) {
        interceptTime = millis
    }

    fun setRetryGroup(group: String) {
        this.group = group
    }

    fun setRetryKey(key: String?) {
        this.key = key
    }

    fun maxShowCount(): Int? = maxShowCount

    fun recentShowCount(): Int? = recentShowCount

    fun clickRate(): Int? = clickRate

    fun interceptTime(): Long? = interceptTime

    override fun toString(): String =
        "AdRetryPolicy(max=$maxShowCount, recent=$recentShowCount, clickRate=$clickRate, time=$interceptTime, group=$group, key=$key)"
}
