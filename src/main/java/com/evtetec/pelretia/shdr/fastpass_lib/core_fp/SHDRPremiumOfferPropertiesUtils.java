/*
 * Supplies display prices and offer lookups for premium offers through the
 * PremiumOfferPropertiesUtils interface. The two-argument getPrice keeps the options that share
 * the offer's group tag, orders them available first and then by falling compare price, and
 * formats each one with the single-offer getPrice. saveDLRFastPassOffer builds a list of distinct
 * offers, and getDLRFastPassOffer later searches that list after rewriting each saved facility id
 * through the standby id map. The access setting is read once in the constructor, and the standby
 * map is fetched on the first lookup and then reused.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.core_fp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.acp.model.PremierAccessSetting;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOffer;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumOfferPropertiesUtils;
import com.evtetec.pelretia.facilityui.util.InventoryUtils;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.InventoryManagementUtils;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SHDRPremiumOfferPropertiesUtils implements PremiumOfferPropertiesUtils {
  private final Context context;
  private final ACPUtils acpUtils;
  /**
   * Filled only by saveDLRFastPassOffer; it stays null until the first save.
   */
  private List<DLRFastPassOffer> dlrFastPassOffers;
  /**
   * Read once at construction and used by isAvailable to get the inventory buffer.
   */
  private PremierAccessSetting setting;
  /**
   * Fetched lazily by getStandByPassId; while acpUtils returns null, the fetch is retried on each
   * lookup.
   */
  private HashMap<Object, String> standByPassIdMap;

  @Inject public SHDRPremiumOfferPropertiesUtils(Context context, ACPUtils acpUtils) {
    this.context = context;
    this.acpUtils = acpUtils;
    setting = acpUtils.getPremierAccessSetting();
  }

  private List<String> getSHDRPremiumOfferPrice(FastPassOffer offer, List<FastPassOffer> offers) {
    if (!(offer instanceof SHDRPremiumOffer)) {
      return Lists.newArrayList();
    }

    final SHDRPremiumOffer premiumOffer = (SHDRPremiumOffer) offer;

    // Offers of the same group, available ones first, then by descending price
    List<FastPassOffer> fastPassOfferIterable =
        FluentIterable.from(offers).filter(new Predicate<FastPassOffer>() {
          @Override
          public boolean apply(FastPassOffer Input) {
            SHDRPremiumOffer input = (SHDRPremiumOffer) Input;
            // Offers with an empty group tag never match, so an untagged offer falls through to
            // the single-offer list below.
            return input != null
                && premiumOffer != null
                && !TextUtils.isEmpty(input.getGroupTag())
                && input.getGroupTag().equalsIgnoreCase(premiumOffer.getGroupTag());
          }
        }).toSortedList(new Comparator<FastPassOffer>() {
          @Override
          public int compare(FastPassOffer offer1, FastPassOffer offer2) {
            SHDRPremiumOffer premiumOffer1 = (SHDRPremiumOffer) offer1;
            SHDRPremiumOffer premiumOffer2 = (SHDRPremiumOffer) offer2;
            float priceOne = InventoryManagementUtils.Companion.getComparePrice(premiumOffer1);
            float priceTwo = InventoryManagementUtils.Companion.getComparePrice(premiumOffer2);
            // Example: A available at 200, B sold out at 300 and C available at 100 sort as A, C,
            // B. Availability decides first, then the higher price comes first because priceTwo is
            // compared before priceOne.
            return ComparisonChain.start()
                .compareTrueFirst(isAvailable((SHDRPremiumOffer) offer1),
                    isAvailable((SHDRPremiumOffer) offer2))
                .compare(priceTwo, priceOne, Ordering.natural().nullsFirst())
                .result();
          }
        });

    // The list is empty when no option shares the tag, for example when the offer's own tag is
    // empty; the offer alone is then priced, so one entry is returned.
    if (CollectionsUtils.isNullOrEmpty(fastPassOfferIterable)) {
      fastPassOfferIterable = Lists.newArrayList(offer);
    }
    return FluentIterable.from(fastPassOfferIterable).transform(new Function<FastPassOffer, String>() {
      @Override
      public String apply(FastPassOffer fastPassOffer) {
        return getPrice(fastPassOffer);
      }
    }).toList();
  }

  private boolean isAvailable(SHDRPremiumOffer offer) {
    int noOfAvailable = offer.getAvailableCount();
    int inventoryBuff = InventoryUtils.Companion.getInventoryBuff(setting, offer);
    // The test is strictly greater: 5 left with a buffer of 5 counts as unavailable, and 6 left
    // counts as available.
    return noOfAvailable > inventoryBuff;
  }

  private String getDPAPrice(BigDecimal price) {
    // A subtotal of 199 gives the rmb_symbol text, then 199, a space and the premium_fp_per_person
    // text; BigDecimal keeps its scale, so 199.00 prints as 199.00.
    return context.getResources().getString(R.string.rmb_symbol)
        + price
        + " "
        + context.getResources().getString(R.string.premium_fp_per_person);
  }

  private void conversionSHDRPremiumOfferViewType(FastPassOffer offer) {
    // Callers must pass a SHDRPremiumOffer; any other type fails this cast.
    SHDRPremiumOffer dlrOffer = (SHDRPremiumOffer) offer;
    dlrOffer.setShowFastPass(true);
  }

  @Override
  public List<String> getPrice(FastPassOffer offer, List<FastPassOffer> options) {
    return getSHDRPremiumOfferPrice(offer, options);
  }

  @Override
  public String getPrice(FastPassOffer offer) {

    // Returns null for offers that are not premium and for offers without pricing, a subtotal or a
    // display price.
    if (offer instanceof SHDRPremiumOffer){
      SHDRPremiumOffer shdrPremiumOffer = (SHDRPremiumOffer) offer;
      if (shdrPremiumOffer.getPricing() != null && shdrPremiumOffer.getPricing().getSubtotal().isPresent() && shdrPremiumOffer.getPricing().getSubtotal().get().getDisplayPrice() != null) {
      return getDPAPrice(shdrPremiumOffer.getPricing().getSubtotal().get().getValue());
    }
    }
    return null;
  }

  @Override
  public void conversionViewType(FastPassOffer offer) {
    conversionSHDRPremiumOfferViewType(offer);
  }

  @Override
  public void saveDLRFastPassOffer(DLRFastPassOffer offer) {
    if (dlrFastPassOffers == null) {
      dlrFastPassOffers = new ArrayList<>();
    }
    // Relies on the offers' equals, so saving the same offer twice keeps one entry.
    if (!dlrFastPassOffers.contains(offer)) {
      dlrFastPassOffers.add(offer);
    }
  }

  @Override
  public DLRFastPassOffer getDLRFastPassOffer(FastPassOffer offer) {
    if (offer instanceof SHDRPremiumOffer) {
      for (DLRFastPassOffer dlrFastPassOffer : dlrFastPassOffers) {
        // A saved offer matches when its trimmed facility db id, after standby rewriting, contains
        // the offer's trimmed facility id; the first match in save order wins.
        if (getStandByPassId(dlrFastPassOffer.getFacilityDbId().trim()).contains(offer.getFacilityId().trim())) {
          return dlrFastPassOffer;
        }
      }
    }
    // Reached when no saved offer matched or the offer is not premium; the offer itself is
    // returned only if it is a DLRFastPassOffer.
    return offer instanceof DLRFastPassOffer ? (DLRFastPassOffer) offer : null;
  }

  @Override
  public DLRFastPassSession getDLRFastPassSession(Activity activity) {
    // Any other activity yields null.
    if (activity instanceof SHDRFastPassLandingActivity) {
      SHDRFastPassLandingActivity landingActivity = (SHDRFastPassLandingActivity) activity;
      return landingActivity.getSHDRFastPassSession();
    }
    return null;
  }

  private String getStandByPassId(String ppId) {
    if (standByPassIdMap == null && acpUtils != null) {
      standByPassIdMap = acpUtils.getStandByPassIdMap();
    }
    if (standByPassIdMap != null && ppId != null) {
      // The first key contained in ppId wins, and every occurrence of that key is replaced by its
      // value; with no match, ppId is returned unchanged.
      for (Map.Entry<Object, String> item : standByPassIdMap.entrySet()){
        if (ppId.contains(item.getKey().toString())) {
          return ppId.replaceAll(item.getKey().toString(), item.getValue());
        }
      }
    }
    return ppId;
  }
}
