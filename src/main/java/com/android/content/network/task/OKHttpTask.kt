/*
 * Adapts an OkHttp Call to HttpTask<Response>: execute() runs the call on the calling thread, and
 * cancel() cancels it only if it is not already cancelled.
 */
package com.android.content.network.task

import android.content.HttpTask

import java.io.IOException

import okhttp3.Call
import okhttp3.Response

/**
 * 对 OkHttp.Call 进行封装
 */
internal class OKHttpTask(private val call: Call) : HttpTask<Response> {

    override fun cancel() {
        // 如果当前不是取消状态，则执行取消
        if (!call.isCanceled()) {
            call.cancel()
        }
    }

    @Throws(IOException::class)
    override fun execute(): Response = call.execute()

}
