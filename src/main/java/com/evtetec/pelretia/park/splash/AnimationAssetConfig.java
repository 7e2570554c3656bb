/*
 * Seasonal splash animations, each with a date window given as a Calendar month index (0 for
 * January) and a day, plus a raw animation resource. Asking a constant for its config builds that
 * constant's window and links it to the config of the next constant in a fixed chain: HALLOWEEN,
 * CHRISTMAS, NEW_YEAR, NORMAL. NORMAL ends the chain with a null next config. HALLOWEEN therefore
 * yields all four, freshly built on each call.
 */
package com.evtetec.pelretia.park.splash;

import android.content.Context;
import android.content.res.Resources;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.park.R;

import java.util.Calendar;

public enum AnimationAssetConfig {

  NORMAL(0, 1, 11, 0, R.raw.distinctly_splash_fireworks_evergreen) {
    @Override public SplashAnimationConfig getSplashAnimationConfig(Context context, Time time) {
      return getSplashAnimationConfig(context, time, this, null);
    }
  },

  NEW_YEAR(0, 15, 1, 20, R.raw.distinctly_splash_new_year) {
    @Override public SplashAnimationConfig getSplashAnimationConfig(Context context, Time time) {
      SplashAnimationConfig nextSplashAnimationConfig = NORMAL.getSplashAnimationConfig(context, time);
      return getSplashAnimationConfig(context, time, this, nextSplashAnimationConfig);
    }
  },

  CHRISTMAS(10, 10, 0, 8, R.raw.distinctly_splash_snowflake_christmas) {
    @Override public SplashAnimationConfig getSplashAnimationConfig(Context context, Time time) {
      SplashAnimationConfig nextSplashAnimationConfig = NEW_YEAR.getSplashAnimationConfig(context, time);
      return getSplashAnimationConfig(context, time, this, nextSplashAnimationConfig);
    }
  },

  HALLOWEEN(9, 1, 9, 31, R.raw.distinctly_splash_halloween) {
    @Override public SplashAnimationConfig getSplashAnimationConfig(Context context, Time time) {
      SplashAnimationConfig nextSplashAnimationConfig = CHRISTMAS.getSplashAnimationConfig(context, time);
      return getSplashAnimationConfig(context, time, this, nextSplashAnimationConfig);
    }
  };

  private final int startMonth;
  private final int startDay;

  private final int endMonth;
  private final int endDay;
  private final int rawId;

  AnimationAssetConfig(int startMonth, int startDay, int endMonth, int endDay, int rawId) {
    this.startMonth = startMonth;
    this.startDay = startDay;

    this.endMonth = endMonth;
    this.endDay = endDay;

    this.rawId = rawId;
  }

  public int getStartDay() {
    return startDay;
  }

  public int getStartMonth() {
    return startMonth;
  }

  public int getEndDay() {
    return endDay;
  }

  public int getEndMonth() {
    return endMonth;
  }

  public int getRawId() {
    return rawId;
  }

  public abstract SplashAnimationConfig getSplashAnimationConfig(Context context, Time time);

  /**
   * Builds the config for the constant passed in, not for this one. Both dates start from
   * time.getNowTrimedCalendar(), so they take that calendar's year, with month and day
   * overwritten.
   */
  public SplashAnimationConfig getSplashAnimationConfig(Context context, Time time, AnimationAssetConfig animationAssetConfig, SplashAnimationConfig nextSplashAnimationConfig) {
    Calendar startCalendar = time.getNowTrimedCalendar();
    startCalendar.set(Calendar.MONTH, animationAssetConfig.getStartMonth());
    startCalendar.set(Calendar.DAY_OF_MONTH, animationAssetConfig.getStartDay());

    Calendar endCalendar = time.getNowTrimedCalendar();
    endCalendar.set(Calendar.MONTH, animationAssetConfig.getEndMonth());
    // An end day of 0 is replaced by the last day of the end month, so NORMAL runs from 1 January
    // to 31 December.
    endCalendar.set(Calendar.DAY_OF_MONTH, animationAssetConfig.getEndDay() == 0 ? endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) : animationAssetConfig.getEndDay());

    // Only a window that crosses New Year, with the start month after the end month, needs a year
    // shift; CHRISTMAS, 10 November to 8 January, is the only such constant here.
    if (animationAssetConfig.getStartMonth() > animationAssetConfig.getEndMonth()) {
      Calendar todayCalendar = time.getCalendar();
      // From November on, the window runs forward into next January: on 20 November the start
      // stays 10 November and the end becomes 8 January next year. Earlier in the year the start
      // moves back instead: on 3 January the window is 10 November last year to 8 January this
      // year.
      boolean canCurrentYear = todayCalendar.get(Calendar.MONTH) >= Calendar.NOVEMBER;

      if (canCurrentYear){
        endCalendar.add(Calendar.YEAR,1);
      }else{
        startCalendar.add(Calendar.YEAR,-1);
      }
    }

    Resources res = context.getResources();
    return new SplashAnimationConfig.Builder()
        .withAnimationRaw(animationAssetConfig.getRawId())
        .withTotalDuration(res.getInteger(R.integer.distinctly_splash_total_duration))
        .withFadeInDuration(res.getInteger(R.integer.distinctly_splash_fade_in_duration))
        .withFadeOutDuration(res.getInteger(R.integer.distinctly_splash_fade_out_duration))
        .withStartDate(startCalendar.getTime())
        .withEndDate(endCalendar.getTime())
        .withNextSplashAnimationConfig(nextSplashAnimationConfig)
        .build();
  }
}
