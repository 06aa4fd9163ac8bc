package android.app

/** The other side of a bid (the winner for a loser, the runner-up for a winner): its price (eCPM) and currency. */
class BidInfo {
    var price: Double? = null
    var currency: String? = null

    /** The price of one impression. */
    val scaledPrice: Double?
        get() = price?.div(1000)
}
