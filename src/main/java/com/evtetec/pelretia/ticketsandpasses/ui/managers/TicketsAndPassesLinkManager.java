package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.ticketsandpasses.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.data.AnnualPassEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.ResponseEvent;
import com.evtetec.pelretia.ticketsandpasses.service.model.TickeratorSession;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesAssignEntitlement;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;

public interface TicketsAndPassesLinkManager {

    /**
     * Call the backend services to get information about the pass with the passId specified
     * 
     * @param swid
     * @param passId
     * @return an AnnualPassInfoDataEvent
     */
    @UIEvent
    AnnualPassInfoDataEvent getAnnualPassInfo(final String swid, final String passId);

    /**
     * Call the backend service method createTickeratorSession used for the scanning functionality
     * 
     * @param swid
     * @return an TickeratorSessionDataEvent
     */
    @UIEvent
    TickeratorSessionDataEvent createTickeratorSession(final String swid);

    /**
     * Call the backend service assignentitlement to assign/link this pass to the logged in user's account
     * 
     * @param swid
     * @param passEntitlement
     * @param passId
     * @param disneyThemePark
     * @return TicketsAndPassesAssignEntitlement
     */
    @UIEvent
    TicketsAndPassesAssignEntitlement assignEntitlement(String swid, AnnualPassEntitlement passEntitlement, String passId, DisneyThemePark disneyThemePark);

    /**
     * Success depends only on whether an error was set. A fresh event with neither field set
     * reports success.
     */
    class TickeratorSessionDataEvent extends ResponseEvent<Void> {

        private TickeratorSession tickeratorSession;
        private Throwable errorTickeratorSession;

        /**
         * Package-private, so only code in this package can fill in the result.
         */
        void setTickeratorSession(TickeratorSession tickeratorSession) {
            this.tickeratorSession = tickeratorSession;
        }

        void setErrorTickeratorSession(Throwable error) {
            this.errorTickeratorSession = error;
        }

        /**
         * @return the success status of this data response
         */
        @Override
        public boolean isSuccess() {
            // A null session with no error still counts as success.
            return !(errorTickeratorSession != null);
        }
    }

    /**
     * Holds either validation data or an error, depending on the constructor used.
     */
    class AnnualPassInfoDataEvent extends ResponseEvent<Void> {

        private AnnualPassEntitlement entitlement;
        private TicketsAndPassesValidateEntitlement validateEntitlement;
        private String validationSessionId;
        private Throwable errorAnnualPassInfo;

        public AnnualPassInfoDataEvent(AnnualPassEntitlement entitlement, TicketsAndPassesValidateEntitlement validateEntitlement, String validationSessionId) {
            this.entitlement = entitlement;
            this.validateEntitlement = validateEntitlement;
            this.validationSessionId = validationSessionId;
        }

        public AnnualPassInfoDataEvent(TicketsAndPassesValidateEntitlement ticketsAndPassesValidateEntitlement) {
            // Validation-only result. The entitlement and session id are null, yet the event still
            // reports success.
            this(null, ticketsAndPassesValidateEntitlement, null);
        }

        /**
         * Error result. All three data getters return null.
         */
        public AnnualPassInfoDataEvent(Throwable error) {
            this.errorAnnualPassInfo = error;
        }

        public AnnualPassEntitlement getEntitlement() {
            return this.entitlement;
        }

        public TicketsAndPassesValidateEntitlement getValidateEntitlement() {
            return this.validateEntitlement;
        }

        public String getValidationSessionId() {
            return this.validationSessionId;
        }

        /**
         * @return the success status of this data response
         */
        @Override
        public boolean isSuccess() {
            // Same rule as the session event: success only means no error was given.
            return !(errorAnnualPassInfo != null);
        }
    }
}
