/*
 * Orders ads by eCPM from high to low by swapping the arguments to compareValues, so an eCPM of 5
 * sorts before 3.
 */
package android.app

import kotlin.comparisons.compareValues

internal class PriceDescComparator: Comparator<AdEvent> {
    override fun compare(o1: AdEvent, o2: AdEvent): kotlin.Int {
        // sort by descending
        return compareValues(o2.getEcpm(), o1.getEcpm())
    }

}
