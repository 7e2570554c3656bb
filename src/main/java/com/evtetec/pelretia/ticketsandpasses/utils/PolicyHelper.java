/*
 * Turns a product instance's policies into one InstancePolicy by sending each description text to
 * a builder setter. Each description of each policy is matched twice, by the policy's group and by
 * its id, so one text can fill two fields. Title fields pass through
 * extractTextFromHTMLOptionally, and the other fields store the text as given. A null instance or
 * an absent policy list leaves the builder untouched before build().
 */
package com.evtetec.pelretia.ticketsandpasses.utils;

import com.evtetec.pelretia.ticketsandpasses.data.InstancePolicy;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.Description;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.Policy;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.ProductInstance;

import java.util.Map;

import static com.evtetec.pelretia.ticketsandpasses.utils.TicketsAndPassesStringUtils.extractTextFromHTMLOptionally;

public class PolicyHelper {

    public static InstancePolicy getPolicy(ProductInstance instance) {
        InstancePolicy.Builder builder = new InstancePolicy.Builder();
        // Policies are handled in list order and every setter overwrites, so a field keeps the
        // last matching description across all policies.
        if (instance != null && instance.getPolicies().isPresent()) {
            for (Policy policy : instance.getPolicies().get()) {
                String id = policy.getId();
                String policyGroup = policy.getGroup();

                // Each description entry goes through both switches. With several entries, the
                // last one in the map's iteration order wins.
                for (Map.Entry<String, Description> entry : policy.getDescriptions().entrySet()) {
                    String policyDescription = entry.getValue().getText();
                    // Group names must match exactly, including case. An unknown group sets
                    // nothing here.
                    switch (policyGroup) {
                        case "Annual Pass Renewal Title":
                            // Titles have their HTML extracted, while subtitles, button labels and
                            // info texts keep their markup.
                            builder.setPassRenewTitle(extractTextFromHTMLOptionally(policyDescription));
                            break;
                        case "Annual Pass Renewal SubTitle":
                            builder.setPassRenewSubTitle(policyDescription);
                            break;
                        case "Annual Pass Renewal Button":
                            builder.setPassRenewButton(policyDescription);
                            break;
                        case "Annual Pass Renewal Installment Information":
                            builder.setPassRenewInstallmentInfo(policyDescription);
                            break;
                        case "Annual Pass Renewal Installment Information See More":
                            builder.setPassRenewInstallmentInfoSeeMore(policyDescription);
                            break;
                        case "Calendar Link":
                            builder.setNormalCalendarContent(policyDescription);
                            break;
                        case "Calendar Link Title":
                            builder.setNormalCalendarTitle(extractTextFromHTMLOptionally(policyDescription));
                            break;
                        case "Pass Facial Opt In Title":
                            builder.setPassFacialOptInTitle(extractTextFromHTMLOptionally(policyDescription));
                            break;
                        case "Pass Facial Opt In SubTitle":
                            builder.setPassFacialOptInSubTitle(policyDescription);
                            break;
                        case "Pass Upgrade Button":
                            builder.setPassUpgradeButton(policyDescription);
                            break;
                        case "Pass Upgrade SubTitle":
                            builder.setPassUpgradeSubTitle(policyDescription);
                            break;
                        case "Pass Upgrade Title":
                            builder.setPassUpgradeTitle(extractTextFromHTMLOptionally(policyDescription));
                            break;
                        default:
                            break;
                    }

                    // The e-ticket, theater and QOA ids share setters, so whichever of them comes
                    // last fills the shared title, steps or fine print.
                    switch (id) {
                    // Title for Non Gov ID
                    case "mobile-theme-park-tickets-eticket-how-to-use-steps-nongovid-title":
                    case "mobile-theme-park-tickets-qoa-ticket-how-to-use-steps-title":
                        builder.setPolicyTitleNonGovID(extractTextFromHTMLOptionally(policyDescription));
                        break;
                    // Title
                    case "mobile-theme-park-tickets-orderconfirmation-eticket-instructions-title":
                    case "theater-tickets-eticket-how-to-use-title":
                    case "mobile-theme-park-tickets-qoa-ticket-orderconfirmation-instructions-title":
                        builder.setPolicyTitle(extractTextFromHTMLOptionally(policyDescription));
                        break;
                    // Policy for Non Gov ID
                    case "mobile-theme-park-tickets-eticket-how-to-use-steps-nongovid":
                    case "mobile-theme-park-tickets-qoa-ticket-how-to-use-steps":
                        builder.setPolicyNonGovID(policyDescription);
                        break;
                    // Policy
                    case "mobile-theme-park-tickets-orderconfirmation-eticket-instructions":
                    case "theater-tickets-eticket-how-to-use-steps":
                    case "mobile-theme-park-tickets-qoa-ticket-orderconfirmation-instructions":
                        builder.setPolicy(policyDescription);
                        break;
                    // Fine print
                    case "mobile-theme-park-tickets-orderconfirmation-fineprint":
                    case "theater-tickets-eticket-disclaimer":
                    case "mobile-theme-park-tickets-qoa-ticket-orderconfirmation-fineprint":
                        builder.setTicketFinePrint(policyDescription);
                        break;
                    // The annual-pass ids form two sets, one for the order view and one ending in
                    // -my-pass, and each has its own title and content setter.
                    case "annual-pass-click-here-to-view-calendar-title":
                        builder.setAnnualPassOrderCalendarTitle(extractTextFromHTMLOptionally(policyDescription));
                        break;
                    case "annual-pass-click-here-to-view-calendar":
                         builder.setAnnualPassOrderCalendarContent(policyDescription);
                        break;
                    case "annual-pass-click-here-to-view-calendar-title-my-pass":
                            builder.setAnnualPassCalendarTitle(extractTextFromHTMLOptionally(policyDescription));
                          break;
                     case "annual-pass-click-here-to-view-calendar-my-pass":
                            builder.setAnnualPassCalendarContent(policyDescription);
                           break;
                    default:
                        break;
                    }
                }

                // no policy was set by ID, fall back to the joined descriptions as fine print
                if (builder.hasNoPolicy()) {
                    // This check runs after each policy's descriptions and sees everything set so
                    // far on the shared builder, including values set by earlier policies.
                    StringBuilder defaultPolicy = new StringBuilder();
                    for (Map.Entry<String, Description> entry : policy.getDescriptions().entrySet()) {
                        // Texts are joined with no separator in the map's iteration order. The
                        // result replaces any fine print set before.
                        defaultPolicy.append(entry.getValue().getText());
                    }
                    builder.setTicketFinePrint(defaultPolicy.toString());
                }
            }
        }
        // Every path ends here, so a null instance still yields the result of an empty builder.
        return builder.build();
    }

}
