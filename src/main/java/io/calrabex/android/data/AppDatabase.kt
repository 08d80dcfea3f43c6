/*
 * Gives the app one Room database holding the Notif table; callers reach its rows through
 * notifDao.
 */
package io.calrabex.android.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import io.calrabex.android.model.Notif
import io.calrabex.android.model.NotifDao

@Database(entities = [Notif::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun notifDao(): NotifDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "hitvpn.db")
                    .build().also { instance = it }
            }
    }
}
