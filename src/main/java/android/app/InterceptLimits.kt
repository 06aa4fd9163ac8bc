package android.app

/**
 * The limits of one MAX sub-network (Facebook or AdMob) from the ad config, read by InterceptCondition:
 * most shows, recent shows and click rate (%) before interception, and how long it lasts.
 */
class InterceptLimits {
    private var maxShowCount: Int? = null
    private var recentShowCount: Int? = null
    private var clickRate: Int? = null
    private var interceptTime: Long? = null
    var group: String? = null
        private set
    var key: String? = null
        private set

    fun setMaxShowCount(limit: Int) {
        maxShowCount = limit
    }

    fun setRecentShowCount(count: Int) {
        recentShowCount = count
    }

    fun setClickRate(rate: Int) {
        clickRate = rate
    }

    fun setInterceptTime(millis: Long) {
        interceptTime = millis
    }

    fun setGroup(group: String) {
        this.group = group
    }

    fun setKey(key: String?) {
        this.key = key
    }

    fun maxShowCount(): Int? = maxShowCount

    fun recentShowCount(): Int? = recentShowCount

    fun clickRate(): Int? = clickRate

    fun interceptTime(): Long? = interceptTime

    override fun toString(): String =
        "AdRetryPolicy(max=$maxShowCount, recent=$recentShowCount, clickRate=$clickRate, time=$interceptTime, group=$group, key=$key)"
}
