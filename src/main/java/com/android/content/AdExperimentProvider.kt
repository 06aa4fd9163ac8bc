package com.android.content

/** Gives the ad experiment value put into every tracking event. */
interface AdExperimentProvider {
    fun getAdTest(): String

    class Default : AdExperimentProvider {
        override fun getAdTest(): String = ""
    }
}
