/*
 * Holds the per-environment service URLs for this site and serves them through the guest photo,
 * Harmony, My Plan and fast pass environment interfaces. createSettings returns a Settings whose
 * map type is a String-keyed map of these objects. Each stored entry is handed to the copy
 * constructor, which rewrites its URLs for a given locale. Most getters return those rewritten
 * fields, while getHarmonyServiceBaseUrl delegates to the inherited service base URL and getSite
 * returns a constant.
 */
package pelretia.disney.com.shdr.settings;

import android.content.Context;

import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoEnvironment;
import com.evtetec.pelretia.harmony_ui.model.HarmonyEnvironment;
import com.evtetec.pelretia.myplanlib.services.MyPlanEnvironment;
import com.evtetec.pelretia.park.settings.Environment;
import com.evtetec.pelretia.park.settings.ReservationEnvironment;
import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.shdr.fastpass_lib.common.service.SHDRFastPassEnvironment;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class SHDREnvironment extends ReservationEnvironment implements GuestPhotoEnvironment, HarmonyEnvironment, MyPlanEnvironment, SHDRFastPassEnvironment {
	private String fastPassServiceUrl;
	private String fastPassDineServiceUrl;
	private String fastPassTicketServiceUrl;
	private String earlyAccessQrcodeUrl;
	private String earlyAccessRedemptionUrl;
	private String myPlanBaseUrl;
	private String orderHistoryBaseUrl;
	private String harmonyLandingPageUrl;
	private String entitlementsBaseUrl;
	private String myplanRecommendedUrl;
	private String eCouponRedemptionPageUrl;

	/**
	 * Leaves every field null; the values are only set by the copy constructor below.
	 */
	public SHDREnvironment() {

	}

	/**
	 * Builds a locale-specific copy: super handles the inherited fields first, then each URL is
	 * read from the source object, not from this, and passed through getUrlByFormat.
	 */
	public SHDREnvironment(SHDREnvironment environment, DisneyLocale locale) {
		super(environment, locale);
		this.fastPassServiceUrl = getUrlByFormat(environment.getFastPassServiceUrl());
		// The dine URL comes from the source's service base URL, not from a dedicated dine getter.
		this.fastPassDineServiceUrl = getUrlByFormat(environment.getServiceBaseUrl());
		// Read from getTicketManagementServiceUrl on the source, so the ticket URL follows the
		// ticket management setting.
		this.fastPassTicketServiceUrl = getUrlByFormat(environment.getTicketManagementServiceUrl());
		this.earlyAccessQrcodeUrl = getUrlByFormat(environment.getEarlyAccessQrcodeUrl());
		this.earlyAccessRedemptionUrl = getUrlByFormat(environment.getEarlyAccessRedemptionUrl());
		this.myPlanBaseUrl = getUrlByFormat(environment.getMyPlanBaseUrl());
		this.orderHistoryBaseUrl = getUrlByFormat(environment.getOrderHistoryBaseUrl());
		// Copied unchanged, unlike the neighbouring URLs, which are all formatted.
		this.harmonyLandingPageUrl = environment.getLandingPageUrl();
		this.entitlementsBaseUrl = getUrlByFormat(environment.getEntitlementsBaseUrl());
		this.myplanRecommendedUrl = getUrlByFormat(environment.getMyplanRecommendedUrl());
		// Uses getUrlByRegExpression with the domain of this new object, as set by the super call,
		// rather than getUrlByFormat.
		this.eCouponRedemptionPageUrl = getUrlByRegExpression(environment.getECouponRedemptionPageUrl(), getDomain());
	}

	@Override
	public String getECouponRedemptionPageUrl() {
		return eCouponRedemptionPageUrl;
	}

	@Override
	public String getFastPassServiceUrl() {
		return fastPassServiceUrl;
	}

	@Override
	public String getMyPlanBaseUrl() {
		return myPlanBaseUrl;
	}

	@Override
	public String getFastPassTicketServiceUrl() {
		return fastPassTicketServiceUrl;
	}

	@Override
	public String getEarlyAccessQrcodeUrl() {
		return earlyAccessQrcodeUrl;
	}

	public String getEarlyAccessRedemptionUrl() {
		return earlyAccessRedemptionUrl;
	}

	@Override
	public String getOrderHistoryBaseUrl() {
		return orderHistoryBaseUrl;
	}

	@Override
	public String getMyplanRecommendedUrl() {
		return myplanRecommendedUrl;
	}

	@Override
	public String getEntitlementsBaseUrl() {
		return entitlementsBaseUrl;
	}

	/**
	 * Returns an anonymous Settings bound to SHDREnvironment. getMapType describes the stored map,
	 * and createNewEnvironment turns each entry into a copy for the captured locale. The cast
	 * throws ClassCastException if the Environment passed in is not an SHDREnvironment.
	 */
	public static Settings createSettings(Context context, DisneyLocale locale) {
		return new Settings<SHDREnvironment>(context, locale) {
			@Override
			protected Type getMapType() {
				// The anonymous TypeToken subclass keeps the full HashMap<String, SHDREnvironment>
				// type at runtime, which a plain class literal would lose to erasure.
				return new TypeToken<HashMap<String, SHDREnvironment>>() {
				}.getType();
			}

			@Override
			protected SHDREnvironment createNewEnvironment(Environment environment) {
				return new SHDREnvironment((SHDREnvironment) environment, locale);
			}
		};
	}

	@Override
	public String getLandingPageUrl() {
		return harmonyLandingPageUrl;
	}

	/**
	 * Harmony requests share the inherited service base URL; there is no separate Harmony field.
	 */
	@Override
	public String getHarmonyServiceBaseUrl() {
		return getServiceBaseUrl();
	}

	/**
	 * Constant site key; it does not vary by environment or locale.
	 */
	@Override
	public String getSite() {
		return "shdr";
	}
}
