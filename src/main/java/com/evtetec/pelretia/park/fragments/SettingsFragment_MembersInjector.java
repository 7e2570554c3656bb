/*
 * Holds one static setter per SettingsFragment dependency, and each one assigns the passed object
 * straight into the matching field of the given instance. The setters are independent of each
 * other and can run in any order. Each one replaces whatever the field held before. None of them
 * checks its argument, so a null is simply stored.
 */
package com.evtetec.pelretia.park.fragments;

import com.evtetec.shdr.geo_location.GeoLocationConfiguration;
import com.evtetec.pelretia.commons.sync.SyncOperationsGroup;
import com.evtetec.pelretia.database.DisneySqliteOpenHelper;
import com.evtetec.pelretia.facilityui.maps.MapConfiguration;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.AppConfiguration;
import com.evtetec.pelretia.park.settings.Settings;

public final class SettingsFragment_MembersInjector {
   /**
    * Like every setter here, it returns nothing and has no effect beyond this single field write.
    */
   public static void injectSettings(SettingsFragment instance, Settings settings) {
      instance.settings = settings;
   }

   public static void injectAuthenticationManager(SettingsFragment instance, AuthenticationManager authenticationManager) {
      instance.authenticationManager = authenticationManager;
   }

   public static void injectDisneySqlite(SettingsFragment instance, DisneySqliteOpenHelper disneySqlite) {
      instance.disneySqlite = disneySqlite;
   }

   public static void injectAppConfiguration(SettingsFragment instance, AppConfiguration appConfiguration) {
      instance.appConfiguration = appConfiguration;
   }

   public static void injectSyncOperationsGroup(SettingsFragment instance, SyncOperationsGroup syncOperationsGroup) {
      instance.syncOperationsGroup = syncOperationsGroup;
   }

   public static void injectMapConfiguration(SettingsFragment instance, MapConfiguration mapConfiguration) {
      instance.mapConfiguration = mapConfiguration;
   }

   public static void injectGeoLocationConfiguration(SettingsFragment instance, GeoLocationConfiguration geoLocationConfiguration) {
      instance.geoLocationConfiguration = geoLocationConfiguration;
   }
}
