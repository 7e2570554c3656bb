/*
 * Decides whether wait times are shown by asking an A/B testing helper for an experience and
 * caching the parsed result. fetchWaitTimesEnableStatus holds a single fair semaphore permit
 * around the check-and-request step, so at most one caller is in that step at a time. The helper's
 * callback parses the response into the shared experience field, which later calls reuse instead
 * of asking again.
 */
package com.evtetec.pelretia.facilityui.manager;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.pelretia.analytics.ABTestingHelper;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Map;
import java.util.concurrent.Semaphore;

import javax.inject.Inject;

public class AdobeManagerImpl implements AdobeManager {
  private Context context;
  private Experience experience;
  private ABTestingHelper adobeABTestingHelper;
  /**
   * One permit with fairness on, so waiting callers get the permit in arrival order.
   */
  private Semaphore semaphore;
  private FacilityConfig waitTimesConfig;

  @Inject
  public AdobeManagerImpl(Context context,
                          ABTestingHelper adobeABTestingHelper,
                          FacilityConfig waitTimesConfig) {
    this.context = Preconditions.checkNotNull(context);
    this.waitTimesConfig = Preconditions.checkNotNull(waitTimesConfig);
    this.adobeABTestingHelper = Preconditions.checkNotNull(adobeABTestingHelper);
    this.semaphore = new Semaphore(1, true);
  }

  @Override
  public boolean fetchWaitTimesEnableStatus() {
    boolean enableWaitTimes = true;
    boolean acquired = false;
    try {
      semaphore.acquire();
      acquired = true;
      // With no throttling key configured the feature stays on: the method returns true without
      // touching the experience field.
      if (waitTimesConfig.getWaitTimesThrottlingKey() == null) {
        return enableWaitTimes;
      }
      // A request is only sent while nothing is cached; a failed parse leaves the field null, so
      // the next call asks again.
      if (experience == null) {
        Map<String, Object> requestParams = Maps.newHashMap();
        requestParams.put("host", context.getPackageName());

        ABTestingHelper.ABTestingCallback abTestingCallback = new ABTestingHelper.ABTestingCallback() {
          @Override
          public void processResponse(String requestId) {
            experience = parseExperienceValue(requestId);
          }
        };
        //request the experience to adobe and parse its value
        adobeABTestingHelper.executeRequest(waitTimesConfig.getWaitTimesThrottlingKey(), "", requestParams, abTestingCallback);

      }
    } catch (InterruptedException e) {
      DLog.e(e, "Error interrupted fetchWaitTimesEnableStatus");
    } finally {
      if (acquired) {
        semaphore.release();
      }
    }

    // Read after the permit is released; a cached response of {"experience":"B"} gives true, while
    // no cached experience or an empty experience string gives false.
    enableWaitTimes = experience != null && !TextUtils.isEmpty(experience.getExperience());
    return enableWaitTimes;
  }

  /**
   * retrieves the result of the A/B testing.
   */
  private Experience parseExperienceValue(final String requestId) {
    Experience experience = null;
    // Null or empty input yields null without calling Gson; malformed JSON is logged and also
    // yields null.
    if (!TextUtils.isEmpty(requestId)) {
      try {
        experience = new Gson().fromJson(requestId, Experience.class);
      } catch (JsonSyntaxException e) {
        DLog.e(e, "Json Syntax Exception retrieving A/B testing experience", requestId);
      }
    }
    return experience;
  }


}
