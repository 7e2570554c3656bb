/*
 * Supplies the badge-counter storage chain and the bottom bar view model. A Room database yields
 * the DAO, a ProxyFactory wraps the repository implementation so callers get a proxy, and the view
 * model is built from an analytics helper and a badge-counter view model.
 */
package com.evtetec.pelretia.support;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.room.Room;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.support.badging.BadgeCounterDao;
import com.evtetec.pelretia.support.badging.BadgeCounterDatabase;
import com.evtetec.pelretia.support.badging.BadgeCounterRepository;
import com.evtetec.pelretia.support.badging.BadgeCounterRepositoryImpl;
import com.evtetec.pelretia.support.badging.BadgeCounterViewModel;
import com.evtetec.pelretia.support.bottombar.BottomBarViewModel;

import javax.inject.Named;
import javax.inject.Singleton;

public class SupportModule {
    @Singleton
    BadgeCounterDatabase provideBadgeCounterDatabase(Context mContext) {
        // Opens the Room database named NEW_MESSAGES; fallbackToDestructiveMigration makes Room
        // drop and recreate its tables when no migration exists for a schema change, so stored
        // badge counts are lost instead of the open failing.
        return Room.databaseBuilder(mContext,
                BadgeCounterDatabase.class, "NEW_MESSAGES")
                .fallbackToDestructiveMigration()
                .build();
    }

    @Singleton
    BadgeCounterDao provideBadgeCounterDao(BadgeCounterDatabase badgeCounterDatabase) {
        // The DAO is taken from whichever database instance is passed in.
        return badgeCounterDatabase.badgeCounterDao();
    }

    BadgeCounterRepository provideBadgeCounterManager(ProxyFactory proxyFactory, BadgeCounterRepositoryImpl badgesManagerImpl) {
        // Callers receive whatever createProxy returns, not the implementation itself.
        return proxyFactory.createProxy(badgesManagerImpl);
    }

    /**
     * Returned only as the ViewModel type under the view_models name.
     */
    @Named("view_models")
    protected ViewModel provideBottomBarViewModel(
            AnalyticsHelper analyticsHelper,
            BadgeCounterViewModel badgeCounterViewModel){
        return new BottomBarViewModel(analyticsHelper, badgeCounterViewModel);
    }
}
