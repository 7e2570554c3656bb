package pelretia.disney.com.shdr.dashboard.ctas;

import com.evtetec.pelretia.park.dashboard.ctas.BookHotelsCTA;
import com.evtetec.pelretia.park.dashboard.ctas.BuyPassesCTA;
import com.evtetec.pelretia.park.dashboard.ctas.BuyTicketsCTA;
import com.evtetec.pelretia.park.dashboard.ctas.HarmonyCTA;
import com.evtetec.pelretia.park.dashboard.ctas.ParkHoursCTA;
import com.evtetec.pelretia.park.dashboard.ctas.PassActiveCTA;
import com.evtetec.pelretia.park.dashboard.ctas.PassRenewCTA;
import com.evtetec.pelretia.park.dashboard.ctas.PassUpgradeCTA;
import com.evtetec.pelretia.park.dashboard.ctas.TodayCTA;
import com.evtetec.pelretia.park.dashboard.ctas.ToggleCTA;
import com.evtetec.pelretia.park.dashboard.ctas.TravelGuideCTA;
import com.evtetec.pelretia.park.dashboard.utils.CountryRestriction;
import com.evtetec.pelretia.support.views.CTAProvider;
import com.evtetec.pelretia.support.views.CallToAction;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This is the top level container that will be provide the ordered CTAs
 */
@Singleton
public class ParkHoursCTAProvider implements CTAProvider {

    private TravelGuideCTA travelGuideCTA;

    private TodayCTA todayCTA;

    private ParkHoursCTA parkHoursCTA;

    private BuyTicketsCTA buyTicketsCTA;

    private BookHotelsCTA bookHotelsCTA;

    private BuyPassesCTA buyPassesCTA;

    private PassUpgradeCTA passUpgradeCTA;

    private PassActiveCTA passActiveCTA;

    private PassRenewCTA passRenewCTA;

    private CountryRestriction countryRestriction;

    private HarmonyCTA harmonyCTA;

    @Inject
    public ParkHoursCTAProvider(TravelGuideCTA travelGuideCTA,
                                TodayCTA todayCTA,
                                ParkHoursCTA parkHoursCTA,
                                BuyTicketsCTA buyTicketsCTA,
                                BookHotelsCTA bookHotelsCTA,
                                BuyPassesCTA buyPassesCTA,
                                PassUpgradeCTA passUpgradeCTA,
                                PassActiveCTA passActiveCTA,
                                PassRenewCTA passRenewCTA,
                                CountryRestriction countryRestriction,
                                HarmonyCTA harmonyCTA) {
        this.travelGuideCTA = travelGuideCTA;
        this.todayCTA = todayCTA;
        this.parkHoursCTA = parkHoursCTA;
        this.buyTicketsCTA = buyTicketsCTA;
        this.bookHotelsCTA = bookHotelsCTA;
        this.buyPassesCTA = buyPassesCTA;
        this.passUpgradeCTA = passUpgradeCTA;
        this.passActiveCTA = passActiveCTA;
        this.passRenewCTA = passRenewCTA;
        this.countryRestriction = countryRestriction;
        this.harmonyCTA = harmonyCTA;
    }

    /**
     * Picks the CTA list by region on every call, so a change in the restriction or in a toggle's
     * state shows up the next time it is called.
     */
    @Override
    public List<CallToAction> getCTAs() {
        // Inside the whitelist, nine CTAs are candidates in this order, with the harmony entry
        // first.
        if(countryRestriction.inWhiteList()){
            List<CallToAction> callToActions = Lists.newArrayList(
                    harmonyCTA,
                    parkHoursCTA,
                    travelGuideCTA,
                    buyTicketsCTA,
                    buyPassesCTA,
                    passUpgradeCTA,
                    passActiveCTA,
                    passRenewCTA,
                    bookHotelsCTA);

            // Keeps a ToggleCTA only while getEnable() is true and any other CTA always,
            // preserving order; for example, if exactly one of the nine is a ToggleCTA reporting
            // false, eight come back in the same relative order.
            List<CallToAction> activatedCTAs = Lists.newArrayList();
            for (CallToAction cta : callToActions) {
                if (cta instanceof ToggleCTA){
                    if (((ToggleCTA)cta).getEnable()){
                        activatedCTAs.add(cta);
                    }
                }else{
                    activatedCTAs.add(cta);
                }
            }

            return activatedCTAs;
        }else {
            // Outside the whitelist no toggles are consulted and the same three CTAs are always
            // returned, park hours first.
            return Lists.newArrayList(parkHoursCTA, travelGuideCTA, bookHotelsCTA);
        }
    }

}
