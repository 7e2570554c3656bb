/*
 * Serves badge counters as LiveData straight from the DAO, and resets a counter by writing a row
 * with zero messages inside a database transaction.
 */
package com.evtetec.pelretia.support.badging

import androidx.lifecycle.LiveData
import javax.inject.Inject

/**
 * Implementation of [BadgeCounterRepository]
 */
class BadgeCounterRepositoryImpl @Inject constructor(
    private val database: BadgeCounterDatabase,
    private val badgeCounterDao: BadgeCounterDao
) : BadgeCounterRepository {
    override fun getBadgeCounterById(subscriberId: String): LiveData<BadgeCounterEntity?> {
        return badgeCounterDao.getBadgeCounterById(subscriberId)
    }

    override fun resetBadgeCounter(subscriberId: String) {
        try {
            database.beginTransaction()
            badgeCounterDao.insertBadgeCounter(BadgeCounterEntity(subscriberId, 0))
            database.setTransactionSuccessful()
        } finally {
            // The transaction ends in finally, so it closes even if the insert throws. In that
            // case setTransactionSuccessful was never reached and the write is rolled back.
            database.endTransaction()
        }
    }
}
