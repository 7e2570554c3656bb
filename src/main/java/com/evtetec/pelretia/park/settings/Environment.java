/*
 * Holds the service and hybrid page URLs, language code and client id that the network layers
 * read, and implements many environment interfaces so that one object can be handed to each of
 * them. The copy constructor builds a localized variant: it copies plain values from a base
 * Environment and rewrites each URL through getUrlByFormat or getUrlByRegExpression from
 * BaseEnvironment, the latter filled with this object's domain or service base URL. Getters then
 * return the rewritten values, and the region comes from the locale passed in.
 */
package com.evtetec.pelretia.park.settings;

import com.evtetec.shdr.support_lib.dataservice.ACPEnvironment;
import com.evtetec.shdr.support_lib.dataservice.KuangServiceEnvironment;
import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodEnvironment;
import com.evtetec.pelretia.commons.CommonsEnvironment;
import com.evtetec.pelretia.commons.config.model.RemoteConfigEnvironment;
import com.evtetec.pelretia.commons.environment.BaseEnvironment;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.httpclient.authentication.AuthEnvironment;
import com.evtetec.pelretia.service.model.ProfileEnvironment;
import com.evtetec.pelretia.shdr.push_services.model.PushEnvironment;

import java.util.Locale;

public class Environment extends BaseEnvironment implements ACPEnvironment, com.evtetec.pelretia.support.dataservice.ACPEnvironment, KuangServiceEnvironment, PaymentMethodEnvironment,
        CommonsEnvironment, RemoteConfigEnvironment, FacilityEnvironment,AuthEnvironment,ProfileEnvironment,PushEnvironment {


    /**
     * Set only by the copy constructor; getRegion dereferences it directly, so the locale must be
     * set before getRegion is called.
     */
    private DisneyLocale locale;
    private String authzClientid;
    private String profileServiceBaseUrl;
    private String authzServiceUrl;

    private String languageCode;
    private String oneViewEnv;
    private String notificationServiceBaseUrl;
    private String kuangServiceUrl;
    private String remoteConfigurationUrl;
    private String ticketHybridEntryUrl;
    private String buyPassesHybridEntryUrl;
    private String paymentMiddlewareUrl;
    private String passUpgradeHybridEntryUrl;
    private String passRenewHybridEntryUrl;
    private String earlyEntryPurchaseHybridEntryUrl;
    private String earlyEntryOrderLinkingPurchaseHybridEntryUrl;
    private String liveVideoHybridEntryUrl;
    private String ACPBaseUrl;
    private String apimExpandServiceUrl;
    private String assemblyServiceUrl;
    private String grxUrl;
    private String orderHistoryCheckoutUrl;
    private String orderHistoryOderDetailUrl;
    private String shoppingCartBaseUrl;
    private String inAppMsgMakePlanLearnMoreNoticeUrl;
    private String inAppMsgDailyParkReminderUrl;
    /**
     * Leaves every field declared here at null and does no URL rewriting.
     */
    public Environment() {
    }

    public Environment(final Environment environment, final DisneyLocale locale) {
        // The getDomain and getServiceBaseUrl calls below read this object's inherited state as it
        // stands after super(environment), not the source's own fields.
        super(environment);
        // Language code, client id, the expand, assembly, GRX and remote config URLs, and the
        // OneView env are copied unchanged; every other URL is rewritten.
        this.languageCode = environment.getLanguageCode();
        this.authzClientid = environment.getAuthzClientId();
        // The service base URLs (profile, authz, notification, Kuang service, ACP, shopping cart)
        // go through getUrlByFormat with the source URL as its only argument.
        this.profileServiceBaseUrl = this.getUrlByFormat(environment.getProfileServiceBaseUrl());
        this.apimExpandServiceUrl = environment.getApimExpandServiceUrl();
        this.assemblyServiceUrl = environment.getAssemblyServiceUrl();
        this.grxUrl = environment.getGrxUrl();
        this.authzServiceUrl = this.getUrlByFormat(environment.getAuthzServiceUrl());
        this.remoteConfigurationUrl = environment.getRemoteConfigurationUrl();
        this.notificationServiceBaseUrl = this.getUrlByFormat(environment.getNotificationServiceBaseUrl());
        this.kuangServiceUrl = this.getUrlByFormat(environment.getKuangServiceUrl());
        this.locale = locale;
        this.oneViewEnv = environment.getOneViewEnv();
        // Hybrid page URLs are passed to getUrlByRegExpression along with this object's domain;
        // the same pattern is used for pass, early entry, live video, order history and in-app
        // message pages.
        this.ticketHybridEntryUrl = this.getUrlByRegExpression(environment.getTicketHybridEntryUrl(), this.getDomain());
        this.buyPassesHybridEntryUrl = this.getUrlByRegExpression(environment.getBuyPassesHybridEntryUrl(), this.getDomain());
        // The payment middleware URL is the only regular-expression case filled with
        // getServiceBaseUrl instead of the domain.
        this.paymentMiddlewareUrl = this.getUrlByRegExpression(environment.getPaymentMiddlewareUrl(), this.getServiceBaseUrl());
        this.passUpgradeHybridEntryUrl = this.getUrlByRegExpression(environment.getPassUpgradeHybridEntryUrl(), this.getDomain());
        this.earlyEntryPurchaseHybridEntryUrl = this.getUrlByRegExpression(environment.getEarlyEntryPurchaseHybridEntryUrl(), this.getDomain());
        this.passRenewHybridEntryUrl = this.getUrlByRegExpression(environment.getPassRenewHybridEntryUrl(), this.getDomain());
        this.earlyEntryOrderLinkingPurchaseHybridEntryUrl = this.getUrlByRegExpression(environment.getEarlyEntryOrderLinkingPurchaseHybridEntryUrl(), this.getDomain());
        this.liveVideoHybridEntryUrl = this.getUrlByRegExpression(environment.getLiveVideoHybridEntryUrl(), this.getDomain());
        this.ACPBaseUrl = this.getUrlByFormat(environment.getACPBaseUrl());
        this.orderHistoryCheckoutUrl =  this.getUrlByRegExpression(environment.getOrderHistoryCheckoutUrl(), this.getDomain());
        this.orderHistoryOderDetailUrl =  this.getUrlByRegExpression(environment.getOrderHistoryOderDetailUrl(), this.getDomain());
        this.shoppingCartBaseUrl = this.getUrlByFormat(environment.getShoppingCartBaseUrl());
        this.inAppMsgMakePlanLearnMoreNoticeUrl = this.getUrlByRegExpression(environment.getInAppMsgMakePlanLearnMoreNoticeUrl(), this.getDomain());
        this.inAppMsgDailyParkReminderUrl = this.getUrlByRegExpression(environment.getInAppMsgDailyParkReminderUrl(), this.getDomain());

    }

    @Override
    public String getLanguageCode() {
        return this.languageCode;
    }

    @Override
    public String getAuthzClientId(){
        return this.authzClientid;
    }

    public String getRemoteConfigurationUrl() {
        return remoteConfigurationUrl;
    }

    @Override
    public String getRegion() {
        // Comes from the locale given to the copy constructor, not from any stored string.
        return locale.getRegion();
    }

    @Override
    public String getApimExpandServiceUrl() {
        return this.apimExpandServiceUrl;
    }

    @Override
    public String getAssemblyServiceUrl() {
        return this.assemblyServiceUrl;
    }

    @Override
    public String getGrxUrl() {
        return this.grxUrl;
    }

    @Override
    public String getProfileServiceBaseUrl() {
        return this.profileServiceBaseUrl;
    }

    @Override
    public String getAuthzServiceUrl() {
        return this.authzServiceUrl;
    }

    public String getOneViewEnv() {
        return oneViewEnv;
    }

    @Override
    public String getNotificationServiceBaseUrl(){
        return this.notificationServiceBaseUrl;
    }

    @Override
    public String getKuangServiceUrl() {
        return this.kuangServiceUrl;
    }

    public String getTicketHybridEntryUrl() {
        return ticketHybridEntryUrl;
    }

    public String getBuyPassesHybridEntryUrl() {
        return buyPassesHybridEntryUrl;
    }

    public String getEarlyEntryPurchaseHybridEntryUrl() {
        return earlyEntryPurchaseHybridEntryUrl;
    }

    public String getEarlyEntryOrderLinkingPurchaseHybridEntryUrl() {
        return this.earlyEntryOrderLinkingPurchaseHybridEntryUrl;
    }

    public String getLiveVideoHybridEntryUrl(){ return this.liveVideoHybridEntryUrl; }

    public boolean isSimplifiedChinese() {
        // Reads the JVM default locale at call time, not this object's locale or language code, so
        // the answer follows the device setting; it is true only for language zh with country CN,
        // so zh_TW or a plain zh locale gives false.
        return Locale.getDefault().getLanguage().equals("zh") && Locale.getDefault().getCountry().equals("CN") ;
    }

    @Override
    public String getPaymentMiddlewareUrl() {
        return this.paymentMiddlewareUrl;
    }

    public String getPassUpgradeHybridEntryUrl() {
        return passUpgradeHybridEntryUrl;
    }

    public String getPassRenewHybridEntryUrl() {
        return passRenewHybridEntryUrl;
    }

    public String getOrderHistoryCheckoutUrl() {
        return orderHistoryCheckoutUrl;
    }

    public String getOrderHistoryOderDetailUrl() {
        return orderHistoryOderDetailUrl;
    }

    @Override
    public String getDomain() {
        // Overridden only to call the superclass, so the domain returned is whatever
        // BaseEnvironment holds; the same value is spliced into the hybrid URLs in the copy
        // constructor.
        return super.getDomain();
    }

    public String getACPBaseUrl() {
        return ACPBaseUrl;
    }

    @Override
    public String getACPUrl() {
        // Returns the same rewritten ACP base URL as getACPBaseUrl, so the ACP interface is served
        // from that single field.
        return ACPBaseUrl;
    }

    @Override
    public String getShoppingCartBaseUrl() {
        return shoppingCartBaseUrl;
    }

    /**
     * The in-app notice pages shown when Adobe messaging is toggled off.
     */
    public String getInAppMsgMakePlanLearnMoreNoticeUrl() {
        return inAppMsgMakePlanLearnMoreNoticeUrl;
    }

    public String getInAppMsgDailyParkReminderUrl() {
        return inAppMsgDailyParkReminderUrl;
    }

    @Override
    public String getSite() {
        // A fixed site code, the same for every instance whatever the locale or source
        // environment.
        return "dlr";
    }

}
