/*
 * A Room row that holds a message count for each subscriber key.
 */
package com.evtetec.pelretia.support.badging

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class BadgeCounterEntity(
    @PrimaryKey val subscriber: String,
    val messages: Int
)
