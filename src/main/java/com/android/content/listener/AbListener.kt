package com.android.content.listener

/** Told when an A/B config fetch ends. */
interface AbListener {
    fun onSuccess()

    fun onFailed(code: String, detail: String)
}
