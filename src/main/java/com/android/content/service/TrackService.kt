/*
 * Declares a RegistryComponent that hands out tracking event objects, each created from an event
 * name. Nine numbered factories return the nested TrackEvent type, which extends
 * com.android.content.track.TrackEvent. createAttributeEvent returns an AttributeEvent instead.
 */
package com.android.content.service

import android.content.RegistryComponent

import com.android.content.core.attribute.AttributeEvent

interface TrackService : RegistryComponent {

    fun create112Event(eventName: String): TrackEvent

    fun create113Event(eventName: String): TrackEvent

    fun create216Event(eventName: String): TrackEvent

    fun create217Event(eventName: String): TrackEvent

    fun create218Event(eventName: String): TrackEvent

    fun create219Event(eventName: String): TrackEvent

    fun create511Event(eventName: String): TrackEvent

    fun create512Event(eventName: String): TrackEvent

    fun create513Event(eventName: String): TrackEvent

    /**
     * 创建 Attribute 事件
     */
    fun createAttributeEvent(eventName: String): AttributeEvent

    /**
     * TrackEvent 是对 Track 业务场景的封装
     */
    interface TrackEvent : com.android.content.track.TrackEvent
}
