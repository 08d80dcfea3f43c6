/*
 * Room entity for one stored push message. Room assigns uid on insert when it is left at zero, and
 * the string columns default to empty.
 */
package io.calrabex.android.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A push message as stored for the badge; messageId is the duplicate key. */
@Entity
class Notif {
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0
    var messageId: String = ""
    var title: String = ""
    var body: String = ""
    var emoji: String = ""
    var btnActionText: String = ""
    var btnActionAction: String = ""
    var imgBanner: String = ""
}
