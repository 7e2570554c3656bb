package com.evtetec.pelretia.support.badging;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Navigation badging database access entry point.
 */
@Database(
        entities = {
                BadgeCounterEntity.class
        },
        version = 1
)
public abstract class BadgeCounterDatabase extends RoomDatabase {

    /**
     * Description:Provides reference to data access object.
     *
     * @return badge counter data access object
     */
    public abstract BadgeCounterDao badgeCounterDao();
}
