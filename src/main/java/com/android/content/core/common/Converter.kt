package com.android.content.core.common

import okhttp3.Response
import org.json.JSONObject

/** Turns a server response into a result: reads the body as JSON and hands it to [parseData]. */
abstract class Converter {

    @Throws(Exception::class)
    fun parse(response: Response) {
        if (!response.isSuccessful) throw java.io.IOException("HTTP " + response.code)
        val body = response.body?.string().orEmpty()
        parseData(if (body.isEmpty()) JSONObject() else JSONObject(body))
    }

    abstract fun parseData(json: JSONObject)
}
