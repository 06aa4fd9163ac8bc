package androidx.sqlite.db

import android.content.Context
import android.content.RecordDao
import androidx.room.Room
import androidx.room.RoomDatabase

/** The tracking events database (Room builds it as TrackDatabase_Impl). */
abstract class TrackDatabase : RoomDatabase() {
    abstract fun recordDao(): RecordDao

    companion object {
        private const val NAME = "track_events.db"

        @Volatile
        private var instance: TrackDatabase? = null

        /** The events table of the one database. */
        fun recordDao(context: Context): RecordDao = (instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, TrackDatabase::class.java, NAME).build().also { instance = it }
        }).recordDao()
    }
}
