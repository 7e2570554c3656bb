/*
 * Holds shared string keys and values for push handling. These include an intent action, payload
 * field names, message ids for Huawei and JPush, URL kind labels, device registration fields and
 * language tags.
 */
package com.evtetec.pelretia.shdr.push_services;

public class JPushConstant {

    public static final String ZH_CN = "zh-cn";
    public static final String IS_DEEP_LINK = "is_deep_link_flag";

    /**
     * The two literals are joined at compile time, so the constant equals the single concatenated
     * string and can still be used where a compile-time constant is required.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo" +
            ".MESSAGE_RECEIVED_ACTION";

    public static final String MESSAGE_TYPE = "message.type";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_DEEPLINK_TIMESTAMP = "deeplink_timestamp";
    public static final String PUSH_NOTIFICATION_DATA = "push_notification_data";
    public static final String HUAWEI_MSG_ID = "msg_id";
    public static final String HUAWEI_N_CONTENT = "n_content";
    public static final String HUAWEI_N_TITLE = "n_title";
    public static final String HUAWEI_KEY_N_EXTRAS = "n_extras";
    public static final String JPUSH_MSG_ID = "jpush_msg_id";
    /**
     * These three labels use hyphens, while most keys here use underscores or dots, so any text
     * compared against them must match that exact spelling.
     */
    public static final String WEB_URL = "web-url";
    public static final String HYBRID_URL = "hybrid-url";
    public static final String DEEPLINK_URL = "deeplink-url";
    public static final String DEEPLINK_MODEL = "deeplink_model";
    public static final String DEVICE_ID = "device_id";
    public static final String REG_ID = "reg_id";
    public static final String ROM_TYPE = "rom_type";
    public static final String LOCALE = "locale";
    /**
     * Unlike the key names around it, this holds a value: the platform label text itself.
     */
    public static final String PLATFORM = "Android";
    public static final String TAG_ON_PROPERTY = "onProperty";
    public static final String TAG_EN = "en";
    public static final String TAG_ZH = "zh";
    public static final String ENTITLEMENT_ID = "entitlementId";
}
