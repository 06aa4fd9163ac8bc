package android.app

/** The other side of a bid (the winner for a loser, the runner-up for a winner): its price (eCPM) and platform. */
class BidInfo {
    var price: Double? = null
    var platform: String? = null

    /** The price of one impression. */
    val scaledPrice: Double?
        get() = price?.div(1000)
}
