/*
 * Holds the string key for the full-screen push switch.
 */
package com.zalmelia.wordsearch.push

object Constants {
    /**
     * 是否使用全屏弹出进行推送
     */
    const val KEY_FULL_SCREEN_SWITCH = "KEY_FULL_SCREEN_SWITCH"
}
