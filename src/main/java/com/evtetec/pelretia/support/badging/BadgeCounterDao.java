package com.evtetec.pelretia.support.badging;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * Navigation badging DAO.
 */
@Dao
public interface BadgeCounterDao {

    /**
     * Description:Adds a badge counter to the database.
     * <p></p>
     * Note: Uses the REPLACE onConflict strategy so when a record is updated, inserted or deleted
     *       observers are notified on that particular counter.
     *
     * @param badgeCounter the badge counter entity to be inserted
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBadgeCounter(BadgeCounterEntity badgeCounter);

    /**
     * Description:Gets a LiveData one-to-one relation of subscriber and badge counter.
     *
     * @param subscriber the caller that consumes the counter
     * @return the LiveData of the badge counter associated to a subscriber
     */
    @Query("SELECT * FROM badge_counter WHERE subscriber = :subscriber")
    LiveData<BadgeCounterEntity> getBadgeCounterById(String subscriber);
}
