package com.android.content.core.attribute

import android.os.Bundle

/** An attribution (AppsFlyer) event: its values are put, then it is committed. */
interface AttributeEvent {
    fun commit()
    fun put(key: String, value: String): AttributeEvent
    fun put(key: String, value: Long): AttributeEvent
    fun put(key: String, value: Int): AttributeEvent
    fun put(key: String, value: Double): AttributeEvent
    fun put(key: String, value: Boolean): AttributeEvent
    fun put(key: String, value: Any): AttributeEvent
    fun put(bundle: Bundle?): AttributeEvent
    fun setRevenue(revenue: Double, currency: String): AttributeEvent
}
