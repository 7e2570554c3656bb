package com.evtetec.pelretia.support.badging;

import androidx.lifecycle.LiveData;

import com.evtetec.pelretia.midichlorian.annotations.Async;

/** Navigation badging persistence. */
public interface BadgeCounterRepository {

  /**
   * Description:Gets a LiveData one-to-one relation of subscriber and counter.
   *
   * @param subscriber the caller that consumes the counter
   * @return the LiveData of the badge counter associated to a subscriber
   */
  LiveData<BadgeCounterEntity> getBadgeCounterById(String subscriber);

  /**
   * Description:Resets counter by subscriber.
   *
   * @param subscriber the caller that consumes the counter
   */
  @Async
  void resetBadgeCounter(String subscriber);
}
