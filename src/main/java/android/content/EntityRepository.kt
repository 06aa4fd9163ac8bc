/*
 * Wraps a lazily created record DAO in suspend functions that move each database call onto the IO
 * dispatcher. Callers insert, update, delete, count and page event records, and every DAO call
 * runs inside runCatching, so database errors are swallowed instead of reaching the caller. The
 * state methods set the sent flag on the passed objects before persisting them, so those instances
 * change even when the write fails.
 */
package android.content

import androidx.sqlite.db.TrackDatabase
import com.android.content.log.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object EntityRepository {
    /**
     * Built on first access, so the application context must be available before any method here
     * first runs.
     */
    private val dao: RecordDao by lazy {
        TrackDatabase.recordDao(AppContextHolder.getApplication())
    }

    suspend fun insert(entity: EventRecord?) {
        // A null record returns at once, without switching dispatchers.
        entity ?: return
        withContext(Dispatchers.IO) {
            runCatching {
                dao.insertRecord(entity)
            }
            // Logged after the attempt, whether the insert succeeded or failed.
            LogUtil.v(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                StringCipher.decode(byteArrayOf(), byteArrayOf())
            )
        }
    }

    suspend fun update(entity: EventRecord) {
        withContext(Dispatchers.IO) {
            runCatching {
                dao.updateRecord(entity)
            }
            LogUtil.v(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                StringCipher.decode(byteArrayOf(), byteArrayOf()) + entity
            )
        }
    }

    suspend fun updateState(entity: EventRecord?, newState: Boolean) {
        entity ?: return
        withContext(Dispatchers.IO) {
            entity.sent = newState
            runCatching {
                dao.updateRecord(entity)
            }
        }
    }

    suspend fun updateStates(entities: List<EventRecord>?, newState: Boolean) {
        // Null or empty lists return early, so the DAO is never called with nothing to write.
        if (entities.isNullOrEmpty()) return
        withContext(Dispatchers.IO) {
            entities.forEach { it.sent = newState }
            runCatching {
                dao.updateRecords(entities)
            }
        }
    }

    suspend fun deleteAll(entities: List<EventRecord>?) {
        if (entities.isNullOrEmpty()) return
        withContext(Dispatchers.IO) {
            runCatching {
                dao.deleteRecords(entities)
            }
            LogUtil.v(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                StringCipher.decode(byteArrayOf(), byteArrayOf())
            )
        }
    }

    suspend fun count(): Int = withContext(Dispatchers.IO) {
        runCatching {
            dao.getFailedCount()
        }.getOrDefault(0)
    }

    suspend fun queryEntities(limit: Int, updateState: Boolean = false): List<EventRecord> {
        return withContext(Dispatchers.IO) {
            runCatching {
                dao.queryRecords(limit, updateState)
            }.getOrNull() ?: emptyList()
        }
    }

    suspend fun clearAll() {
        withContext(Dispatchers.IO) {
            runCatching {
                // The clear runs only when the total count is positive, so an empty table skips
                // the second call.
                if (dao.getTotalCount() > 0) {
                    dao.clearAllPending()
                }
            }
        }
    }
}
