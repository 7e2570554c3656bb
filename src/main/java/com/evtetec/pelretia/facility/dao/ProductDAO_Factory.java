/*
 * Dagger factory for ProductDAO. get() pulls the database helper and the time source from their
 * providers on every call and constructs a fresh ProductDAO, with no caching of the instance.
 * create builds the factory from two providers, and the static provideInstance performs the same
 * construction without a factory instance.
 */
package com.evtetec.pelretia.facility.dao;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.database.DisneySqliteOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductDAO_Factory implements Factory<ProductDAO> {
  private final Provider<DisneySqliteOpenHelper> helperProvider;
  private final Provider<Time> timeProvider;

  public ProductDAO_Factory(Provider<DisneySqliteOpenHelper> helperProvider, Provider<Time> timeProvider) {  
    this.helperProvider = helperProvider;
    this.timeProvider = timeProvider;
  }

  @Override 
  public ProductDAO get() {  
    return provideInstance(helperProvider, timeProvider);
  }

  public static ProductDAO provideInstance(Provider<DisneySqliteOpenHelper> helperProvider, Provider<Time> timeProvider) {  
    return new ProductDAO(helperProvider.get(), timeProvider.get());
  }

  public static ProductDAO_Factory create(Provider<DisneySqliteOpenHelper> helperProvider, Provider<Time> timeProvider) {  
    return new ProductDAO_Factory(helperProvider, timeProvider);
  }
}
