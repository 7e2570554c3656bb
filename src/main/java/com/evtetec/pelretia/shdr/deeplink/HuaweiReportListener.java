/*
 * Callback that reports a push click with its message id and an integer rom value; the dispatcher
 * calls it after tracking a parsed push model.
 */
package com.evtetec.pelretia.shdr.deeplink;

import javax.inject.Singleton;

@Singleton
public interface HuaweiReportListener {
    void reportHuaweiPushClickCountToJPush(String huaweiMessageId, int romVersion);
}
