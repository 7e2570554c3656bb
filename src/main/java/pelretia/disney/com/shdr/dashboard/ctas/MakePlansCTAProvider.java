/*
 * Supplies the dashboard's make-plans call-to-action list: the five injected CTAs are returned in
 * a fixed order, starting with the premium pass entry. Each call builds a new mutable list, so a
 * caller can reorder or trim its copy without affecting later calls, while the CTA objects
 * themselves are shared.
 */
package pelretia.disney.com.shdr.dashboard.ctas;

import com.evtetec.pelretia.park.dashboard.ctas.DisneyConciergeServicesCTA;
import com.evtetec.pelretia.park.dashboard.ctas.EarlyParkEntryPassCTA;
import com.evtetec.pelretia.park.dashboard.ctas.GetStandbyPassCTA;
import com.evtetec.pelretia.support.views.CTAProvider;
import com.evtetec.pelretia.support.views.CallToAction;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

public class MakePlansCTAProvider implements CTAProvider {

    private final SHDRGetFastPassCTA getFastPassCTA;

    private final PremiumFastPassCTA premiumFastPassCTA;

    private final EarlyParkEntryPassCTA earlyParkEntryPassCTA;

    private final GetStandbyPassCTA getStandbyPassCTA;

    private final DisneyConciergeServicesCTA disneyConciergeServicesCTA;

    @Inject
    public MakePlansCTAProvider(SHDRGetFastPassCTA getFastPassCTA, PremiumFastPassCTA premiumFastPassCTA, EarlyParkEntryPassCTA earlyParkEntryPassCTA,
                                GetStandbyPassCTA getStandbyPassCTA, DisneyConciergeServicesCTA disneyConciergeServicesCTA) {
        this.getFastPassCTA = getFastPassCTA;
        this.premiumFastPassCTA = premiumFastPassCTA;
        this.earlyParkEntryPassCTA = earlyParkEntryPassCTA;
        this.getStandbyPassCTA = getStandbyPassCTA;
        this.disneyConciergeServicesCTA = disneyConciergeServicesCTA;
    }

    @Override
    public List<CallToAction> getCTAs() {

        // A new list per call; the add order below is the order callers receive, with the premium
        // entry ahead of the regular one.
        List<CallToAction> stupidCTAs = Lists.newArrayList();

        stupidCTAs.add(premiumFastPassCTA);
        stupidCTAs.add(getFastPassCTA);
        stupidCTAs.add(getStandbyPassCTA);
        stupidCTAs.add(earlyParkEntryPassCTA);
        stupidCTAs.add(disneyConciergeServicesCTA);

        return stupidCTAs;
    }

}
