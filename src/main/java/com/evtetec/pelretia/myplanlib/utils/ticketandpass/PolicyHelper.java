/*
 * Turns a product instance's policies into one InstancePolicy by sending each policy's description
 * texts into builder fields, chosen first by the policy's group and then by its id. Titles pass
 * through extractTextFromHTMLOptionally to drop markup, while body content keeps its HTML. A
 * single builder collects across all policies, so a later description that reaches the same field
 * is set again over an earlier one. After each policy, if the builder still reports no policy,
 * that policy's joined texts become the fine print. A second method builds a fallback policy from
 * string resources instead of service data.
 */
package com.evtetec.pelretia.myplanlib.utils.ticketandpass;

import android.content.Context;

import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.InstancePolicy;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Description;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Policy;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.ProductInstance;

import java.util.Map;
import java.util.Set;

public class PolicyHelper {
    /**
     * A null product instance or an absent policies Optional yields a builder built with nothing
     * set, so callers always get a non-null InstancePolicy from this method.
     */
    public static InstancePolicy getPolicy(ProductInstance productInstance){
        InstancePolicy.Builder instancePolicyBuilder = new InstancePolicy.Builder();
        if(productInstance!=null){
            if(productInstance.getPolicies().isPresent()) {
                for (Policy item : productInstance.getPolicies().get()) {
                    String id = item.getId();
                    String group = item.getGroup();
                    // Map keys are ignored; every description value of the policy goes through
                    // both switches below, so a policy with several descriptions sets its field
                    // once per entry and the last entry iterated wins.
                    Set<Map.Entry<String, Description>> descriptions = item.getDescriptions().entrySet();
                    for (Map.Entry<String, Description> entry : descriptions) {
                        Description value = entry.getValue();
                        String content = value.getText();
                        // A String switch needs a non-null group, since Java calls hashCode on it;
                        // a group that matches no case simply sets nothing here.
                        switch (group) {
                            case "Calendar Link Title":
                                // Title fields are reduced to plain text, while the matching
                                // content fields keep their markup for later rendering as HTML.
                                String contentTitle = TicketsAndPassesStringUtils.extractTextFromHTMLOptionally(content);
                                instancePolicyBuilder.setNormalCalendarTitle(contentTitle);
                                break;
                            case "Calendar Link":
                                instancePolicyBuilder.setNormalCalendarContent(content);
                                break;
                            case "Pass Upgrade Title":
                                String upgradeTitle = TicketsAndPassesStringUtils.extractTextFromHTMLOptionally(content);
                                instancePolicyBuilder.setPassUpgradeTitle(upgradeTitle);
                                break;
                            case "Pass Upgrade SubTitle":
                                instancePolicyBuilder.setPassUpgradeSubTitle(content);
                                break;
                            case "Pass Upgrade Button":
                                instancePolicyBuilder.setPassUpgradeButton(content);
                                break;
                            case "Pass Facial Opt In Title":
                                String facialTitle = TicketsAndPassesStringUtils.extractTextFromHTMLOptionally(content);
                                instancePolicyBuilder.setPassFacialOptInTitle(facialTitle);
                                break;
                            case "Pass Facial Opt In SubTitle":
                                instancePolicyBuilder.setPassFacialOptInSubTitle(content);
                                break;
                            case "Annual Pass Renewal Title":
                                String renewTitle = TicketsAndPassesStringUtils.extractTextFromHTMLOptionally(content);
                                instancePolicyBuilder.setPassRenewTitle(renewTitle);
                                break;
                            case "Annual Pass Renewal SubTitle":
                                instancePolicyBuilder.setPassRenewSubTitle(content);
                                break;
                            case "Annual Pass Renewal Button":
                                instancePolicyBuilder.setPassRenewButton(content);
                                break;
                            case "Annual Pass Renewal Installment Information":
                                instancePolicyBuilder.setPassRenewInstallmentInfo(content);
                                break;
                            case "Annual Pass Renewal Installment Information See More":
                                instancePolicyBuilder.setPassRenewInstallmentInfoSeeMore(content);
                                break;
                        }

                        // The id switch runs independently of the group switch, so one description
                        // can fill one field by its group and another by its id.
                        switch (id) {
                            // Several ids share a case so that different ticket kinds fill the
                            // same builder field; only the id varies between them.
                            case "mobile-theme-park-tickets-qoa-ticket-how-to-use-steps-title":
                            case "mobile-theme-park-tickets-eticket-how-to-use-steps-nongovid-title":
                                String policyTitle = TicketsAndPassesStringUtils.extractTextFromHTMLOptionally(content);
                                instancePolicyBuilder.setPolicyTitleNonGovID(policyTitle);
                                break;
                            case "mobile-theme-park-tickets-qoa-ticket-orderconfirmation-instructions-title":
                            case "mobile-theme-park-tickets-orderconfirmation-eticket-instructions-title":
                            case "theater-tickets-eticket-how-to-use-title":
                                String mainTitle = TicketsAndPassesStringUtils.extractTextFromHTMLOptionally(content);
                                instancePolicyBuilder.setPolicyTitle(mainTitle);
                                break;
                            case "mobile-theme-park-tickets-eticket-how-to-use-steps-nongovid":
                            case "mobile-theme-park-tickets-qoa-ticket-how-to-use-steps":
                                instancePolicyBuilder.setPolicyNonGovID(content);
                                break;
                            case "mobile-theme-park-tickets-orderconfirmation-eticket-instructions":
                            case "mobile-theme-park-tickets-qoa-ticket-orderconfirmation-instructions":
                            case "theater-tickets-eticket-how-to-use-steps":
                                instancePolicyBuilder.setPolicy(content);
                                break;
                            case "mobile-theme-park-tickets-qoa-ticket-orderconfirmation-fineprint":
                            case "mobile-theme-park-tickets-orderconfirmation-fineprint":
                            case "theater-tickets-eticket-disclaimer":
                                instancePolicyBuilder.setTicketFinePrint(content);
                                break;
                            case "annual-pass-click-here-to-view-calendar-my-pass":
                                instancePolicyBuilder.setAnnualPassCalendarContent(content);
                                break;
                            case "annual-pass-click-here-to-view-calendar-title-my-pass":
                                String PlansCalendarTitle = TicketsAndPassesStringUtils.extractTextFromHTMLOptionally(content);
                                instancePolicyBuilder.setAnnualPassCalendarTitle(PlansCalendarTitle);
                                break;
                            case "annual-pass-click-here-to-view-calendar":
                                instancePolicyBuilder.setAnnualPassOrderCalendarContent(content);
                                break;
                            case "annual-pass-click-here-to-view-calendar-title":
                                String OrderCalendarTitle = TicketsAndPassesStringUtils.extractTextFromHTMLOptionally(content);
                                instancePolicyBuilder.setAnnualPassOrderCalendarTitle(OrderCalendarTitle);
                                break;
                        }
                    }

                    // Checked once per policy, after all its descriptions are read. If no known id
                    // has set a policy yet, every text of this policy is joined with no separator,
                    // so texts "A" and "B" give fine print "AB".
                    if (instancePolicyBuilder.hasNoPolicy()) {
                        StringBuilder policiesString = new StringBuilder();
                        Set<Map.Entry<String, Description>> policiesDescriptions = item.getDescriptions().entrySet();
                        for (Map.Entry<String, Description> entry : policiesDescriptions) {
                            policiesString.append(entry.getValue().getText());
                        }
                        // Runs again for each later policy while the builder still has no policy,
                        // so the fine print ends up holding the last such policy's texts.
                        instancePolicyBuilder.setTicketFinePrint(policiesString.toString());
                    }
                }
            }
        }
        return instancePolicyBuilder.build();
    }

    /**
     * Fallback used when no service policy is available: only the title and the policy body are
     * filled, both read from string resources.
     */
    public static InstancePolicy getTicketOrderDefaultPolicy(Context context) {
        InstancePolicy.Builder instancePolicyBuilder = new InstancePolicy.Builder();

        String title = context.getString(R.string.my_plan_ticket_order_default_policy_title);
        instancePolicyBuilder.setPolicyTitle(title);

        String policy = context.getString(R.string.my_plan_ticket_order_default_policy_content);
        instancePolicyBuilder.setPolicy(policy);

        return instancePolicyBuilder.build();
    }
}
