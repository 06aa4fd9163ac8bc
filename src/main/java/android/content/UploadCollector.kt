/*
 * Uploads one batch of event records and passes the server's answer downstream. It sets the
 * sending flag and builds a JSON array with one object per record, using an empty object when a
 * record's JSON is null or does not parse. The useHttp choice comes from the scheduler's failure
 * state. The response and the batch are wrapped in a ConversionResult for the next collector. An
 * upload error is rethrown as a TrackException carrying the batch, so the scheduler can set those
 * records' state back to false.
 */
package android.content

import com.android.content.log.LogUtil
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import org.json.JSONObject

/**
 * 上传收集器：将一批事件转为 JSON 上传，并把上传结果交给下游。
 */
internal class UploadCollector(
    private val collector: FlowCollector<ConversionResult>,
    private val tag: String
) : FlowCollector<List<EventRecord>> {
    override suspend fun emit(value: List<EventRecord>) {
        // Set before any work, so trySync refuses new syncs until CompletionCollector or the
        // scheduler's catch block clears it.
        TrackingScheduler.sending.set(true)
        val array = JSONArray()
        LogUtil.v(
            StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecoder.decrypt(
                byteArrayOf(), byteArrayOf(),
            ) + tag + StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + "${value.size}" + StringDecoder.decrypt(
                byteArrayOf(), byteArrayOf(),
            ),
        )
        value.forEach {
            array.put(try {
                // A null json becomes an empty string, which fails to parse and falls through to
                // the empty object below, so the array keeps one entry per record.
                JSONObject(it.json ?: "")
            } catch (_: Throwable) {
                JSONObject()
            })
            LogUtil.v(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(
                    byteArrayOf(), byteArrayOf(),
                ) + tag + StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + "$it",
            )
        }
        // Any failure so far, counted or latched, switches the upload to useHttp.
        val useHttp = TrackingScheduler.getFailureCount() > 0 || TrackingScheduler.hasFailed()
        val converted = try {
            ConversionResult.create(
                ApiClient.createUploadTask(array, useHttp).execute(), value
            )
        } catch (e: Throwable) {
            // Both creating and executing the task, and building the result, are wrapped here, so
            // any of them failing attaches the whole batch to the exception.
            throw TrackException(value, cause = e)
        }
        collector.emit(converted)
    }
}
