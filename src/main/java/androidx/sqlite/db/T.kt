package androidx.sqlite.db

import android.content.Context
import android.content.RecordDao
import androidx.room.Room
import androidx.room.RoomDatabase

/** The tracking events database (Room builds it as T_Impl). */
abstract class T : RoomDatabase() {
    abstract fun b(): RecordDao

    companion object a {
        private const val NAME = "track_events.db"

        @Volatile
        private var instance: T? = null

        /** The events table of the one database. */
        fun a(context: Context): RecordDao = (instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, T::class.java, NAME).build().also { instance = it }
        }).b()
    }
}
