/*
 * Builds per-park lookup tables once, when the class loads, giving the linking screens numeric
 * limits for input fields or Android string resource ids for titles, instructions, button labels,
 * errors and a name pattern. Each table is an EnumMap filled by its own static factory, and each
 * getter is a plain map lookup keyed by park. Only SHDR has entries, so every getter returns null
 * for any other park, and callers must check before unboxing or resolving the id.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.providers;

import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;
import com.google.common.collect.Maps;

import java.util.EnumMap;
import java.util.Map;

/**
 * This class will provide park specific string value based on park.
 * 
 */
public class TicketPassStringProvider {

    /**
     * Holds a plain character count rather than a resource id: 18 for SHDR. It pairs with 22 in
     * the max map below.
     */
    private static Map<DisneyThemePark, Integer> manuallyEntryBoxMinLengthMap = createManuallyEntryBoxMinLengthMap();

    private static Map<DisneyThemePark, Integer> manuallyEntryBoxMaxLengthMap = createManuallyEntryBoxMaxLengthMap();

    private static Map<DisneyThemePark, Integer> ticketOptionalNameMinLengthMap = createTicketOptionalNameMinLengthMap();

    /**
     * Plain count again, 28 for SHDR, with no resource lookup involved.
     */
    private static Map<DisneyThemePark, Integer> ticketOptionalNameMaxLengthMap = createTicketOptionalNameMaxLengthMap();

    /**
     * The pass and ticket finder tables point SHDR at two different resources, so callers choose
     * the table by entitlement kind.
     */
    private static Map<DisneyThemePark, Integer> passIDFinderTopTextMap = createPassIDFinderTopTextMap();

    private static Map<DisneyThemePark, Integer> ticketIDFinderTopTextMap = createTicketIDFinderTopTextMap();

    private static Map<DisneyThemePark, Integer> manuallyIDBoxTextMap = createManuallyIDBoxTextMap();

    /**
     * The value is the id of a string resource that holds the pattern, not the pattern itself. It
     * must be resolved through resources before it can be compiled.
     */
    private static Map<DisneyThemePark, Integer> manuallyNickNameRegexMap = createManuallyNickNameRegexMap();

    private static Map<DisneyThemePark, Integer> linkErrorTooManyTimesMap = createLinkErrorTooManyTimesMap();

    private static Map<DisneyThemePark, Integer> linkErrorConsumedMap = createLinkErrorConsumedMap();

    private static Map<DisneyThemePark, Integer> linkErrorMaxAccountMap = createLinkErrorMaxAccountMap();

    private static Map<DisneyThemePark, Integer> linkErrorMaxTicketMap = createLinkErrorMaxTicketMap();

    private static Map<DisneyThemePark, Integer> connectivityErrorMap = createConnectivityErrorMap();

    private static Map<DisneyThemePark, Integer> ticketAndPassTitleMap = createTicketAndPassTitleMap();

    /**
     * Built by a second call to the title factory, so this is a separate map object holding the
     * same SHDR resource as ticketAndPassTitleMap.
     */
    private static Map<DisneyThemePark, Integer> actionBarTitleMap = createActionBarTitleMap();

    private static Map<DisneyThemePark, Integer> manualLinkInstruction = createManualLinkInstruction();

    private static Map<DisneyThemePark, Integer> idFinderBTNTextMap = createIdFinderBTNTextMap();

    private static Map<DisneyThemePark, Integer> scanBTNTextMap = createScanBTNTextMap();

    /**
     * Static initializers run in textual order, so every factory above has already run when this
     * line replaces stringMap with a fresh empty map. No table shares that map. The factories
     * always assign stringMap before they use it, so its place in that order does not change any
     * table.
     */
    private static EnumMap<DisneyThemePark, Integer> stringMap = Maps.newEnumMap(DisneyThemePark.class);

    /**
     * Every factory follows this pattern: point stringMap at a new EnumMap, put the single SHDR
     * entry, return it. Without the new map, all tables would share one map, and each later put
     * would overwrite SHDR's value in every earlier table.
     */
    private static Map<DisneyThemePark, Integer> createManuallyEntryBoxMinLengthMap() {
        stringMap = Maps.newEnumMap(DisneyThemePark.class);
        stringMap.put(DisneyThemePark.SHDR, 18);
        return stringMap;
    }

    private static Map<DisneyThemePark, Integer> createManuallyEntryBoxMaxLengthMap() {
        stringMap = Maps.newEnumMap(DisneyThemePark.class);
        stringMap.put(DisneyThemePark.SHDR, 22);
        return stringMap;
    }

    private static Map<DisneyThemePark, Integer> createTicketOptionalNameMaxLengthMap() {
        stringMap = Maps.newEnumMap(DisneyThemePark.class);
        stringMap.put(DisneyThemePark.SHDR, 28);
        return stringMap;
    }

    private static Map<DisneyThemePark, Integer> createTicketOptionalNameMinLengthMap() {
        stringMap = Maps.newEnumMap(DisneyThemePark.class);
        stringMap.put(DisneyThemePark.SHDR, 2);
        return stringMap;
    }

    /**
     * From here on, the values are R.string ids, not literal text.
     */
    private static Map<DisneyThemePark, Integer> createPassIDFinderTopTextMap() {
        stringMap = Maps.newEnumMap(DisneyThemePark.class);
        stringMap.put(DisneyThemePark.SHDR, R.string.shdr_tickets_and_passes_id_finder_top_text_seasonal_passes);
        return stringMap;
    }

    private static Map<DisneyThemePark, Integer> createTicketIDFinderTopTextMap() {
        stringMap = Maps.newEnumMap(DisneyThemePark.class);
        stringMap.put(DisneyThemePark.SHDR, R.string.shdr_tickets_and_passes_id_finder_top_text_park_tickets);
        return stringMap;
    }

    private static Map<DisneyThemePark, Integer> createManuallyIDBoxTextMap() {
        stringMap = Maps.newEnumMap(DisneyThemePark.class);
        stringMap.put(DisneyThemePark.SHDR, R.string.tickets_and_passes_id_number);
        return stringMap;
    }

    private static Map<DisneyThemePark, Integer> createManuallyNickNameRegexMap() {
        stringMap = Maps.newEnumMap(DisneyThemePark.class);
        stringMap.put(DisneyThemePark.SHDR, R.string.shdr_tickets_and_passes_name_regex);
        return stringMap;
    }

    private static Map<DisneyThemePark, Integer> createLinkErrorTooManyTimesMap() {
        stringMap = Maps.newEnumMap(DisneyThemePark.class);
        stringMap.put(DisneyThemePark.SHDR, R.string.dlr_tickets_and_passes_linking_too_many_failed_attempts);
        return stringMap;
    }

    private static Map<DisneyThemePark, Integer> createLinkErrorConsumedMap() {
        stringMap = Maps.newEnumMap(DisneyThemePark.class);
        stringMap.put(DisneyThemePark.SHDR, R.string.shdr_tickets_and_passes_linking_inline_error_consumed);
        return stringMap;
    }

    private static Map<DisneyThemePark, Integer> createLinkErrorMaxAccountMap() {
        stringMap = Maps.newEnumMap(DisneyThemePark.class);
        stringMap.put(DisneyThemePark.SHDR, R.string.shdr_tickets_and_passes_linking_inline_error_max_account);
        return stringMap;
    }

    private static Map<DisneyThemePark, Integer> createLinkErrorMaxTicketMap() {
        stringMap = Maps.newEnumMap(DisneyThemePark.class);
        stringMap.put(DisneyThemePark.SHDR, R.string.shdr_tickets_and_passes_linking_inline_error_max_ticket);
        return stringMap;
    }

    private static Map<DisneyThemePark, Integer> createConnectivityErrorMap() {
        stringMap = Maps.newEnumMap(DisneyThemePark.class);
        stringMap.put(DisneyThemePark.SHDR, R.string.shdr_tickets_and_passes_linking_connectivity_error);
        return stringMap;
    }

    private static Map<DisneyThemePark, Integer> createTicketAndPassTitleMap() {
        stringMap = Maps.newEnumMap(DisneyThemePark.class);
        stringMap.put(DisneyThemePark.SHDR, R.string.tickets_and_passes_link_ticket_or_pass_title);
        return stringMap;
    }

    private static Map<DisneyThemePark, Integer> createManualLinkInstruction() {
        stringMap = Maps.newEnumMap(DisneyThemePark.class);
        stringMap.put(DisneyThemePark.SHDR, R.string.shdr_tickets_and_passes_manual_link_description);
        return stringMap;
    }

    private static Map<DisneyThemePark, Integer> createIdFinderBTNTextMap() {
        stringMap = Maps.newEnumMap(DisneyThemePark.class);
        stringMap.put(DisneyThemePark.SHDR, R.string.shdr_tickets_and_passes_manual_where_link);
        return stringMap;
    }

    private static Map<DisneyThemePark, Integer> createScanBTNTextMap() {
        stringMap = Maps.newEnumMap(DisneyThemePark.class);
        stringMap.put(DisneyThemePark.SHDR, R.string.shdr_tickets_and_passes_scan_code);
        return stringMap;
    }

    /**
     * Delegates instead of reusing the title map's instance, so the action bar table has its own
     * map.
     */
    private static Map<DisneyThemePark, Integer> createActionBarTitleMap() {
        return createTicketAndPassTitleMap();
    }

    /**
     * Holds no state, so every instance reads the same static tables.
     */
    public TicketPassStringProvider() {
    }

    /**
     * EnumMap.get returns null rather than throwing, both for a park with no entry and for a null
     * park. For example, SHDR gives 18 and any other park gives null.
     */
    public Integer getManuallyEntryBoxMinLengthMap(DisneyThemePark park) {
        return manuallyEntryBoxMinLengthMap.get(park);
    }

    public Integer getManuallyEntryBoxMaxLengthMap(DisneyThemePark park) {
        return manuallyEntryBoxMaxLengthMap.get(park);
    }

    public Integer getTicketOptionalNameMaxLengthMap(DisneyThemePark park) {
        return ticketOptionalNameMaxLengthMap.get(park);
    }

    public Integer getPassIDFinderTopTextMap(DisneyThemePark park) {
        return passIDFinderTopTextMap.get(park);
    }

    public Integer getTicketIDFinderTopTextMap(DisneyThemePark park) {
        return ticketIDFinderTopTextMap.get(park);
    }

    public Integer getManuallyIDBoxTextMap(DisneyThemePark park) {
        return manuallyIDBoxTextMap.get(park);
    }

    /**
     * Returns the resource id of the pattern, or null outside SHDR.
     */
    public Integer getManuallyNickNameRegexMap(DisneyThemePark park) {
        return manuallyNickNameRegexMap.get(park);
    }

    public Integer getLinkErrorTooManyTimesMap(DisneyThemePark park) {
        return linkErrorTooManyTimesMap.get(park);
    }

    public Integer getLinkErrorConsumedMap(DisneyThemePark park) {
        return linkErrorConsumedMap.get(park);
    }

    public Integer getLinkErrorMaxAccountMap(DisneyThemePark park) {
        return linkErrorMaxAccountMap.get(park);
    }

    public Integer getLinkErrorMaxTicketMap(DisneyThemePark park) {
        return linkErrorMaxTicketMap.get(park);
    }

    public Integer getConnectivityErrorMap(DisneyThemePark park) {
        return connectivityErrorMap.get(park);
    }

    public Integer getTicketAndPassTitleMap(DisneyThemePark park) {
        return ticketAndPassTitleMap.get(park);
    }

    /**
     * Resolves to the same SHDR resource as getTicketAndPassTitleMap, read from a different map.
     */
    public Integer getActionBarTitleMap(DisneyThemePark park) {
        return actionBarTitleMap.get(park);
    }

    public Integer getManualLinkInstruction(DisneyThemePark park) {
        return manualLinkInstruction.get(park);
    }

    public Integer getIdFinderBTNTextMap(DisneyThemePark park) {
        return idFinderBTNTextMap.get(park);
    }

    /**
     * Like the other getters, returns null for any park except SHDR.
     */
    public Integer getScanBTNTextMap(DisneyThemePark park) {
        return scanBTNTextMap.get(park);
    }

}
