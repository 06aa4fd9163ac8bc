package com.android.content.listener

/** Told when the attribution data changes. */
fun interface AscribeChangeListener {
    fun onAscribeChanged()
}
