/*
 * Room queries over Notif. findByMsg returns every row with the given messageId, so an empty list
 * means the message is new; getRowCount feeds the badge count.
 */
package io.calrabex.android.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/** Blocking calls: the callers run them on Dispatchers.IO. */
@Dao
interface NotifDao {
    @Query("SELECT * FROM Notif WHERE messageId = :messageId")
    fun findByMsg(messageId: String): List<Notif>

    @Insert
    fun insertAll(notifs: List<Notif>)

    @Query("SELECT COUNT(*) FROM Notif")
    fun getRowCount(): Int
}
