/*
 * Converts prize and entitlement records from the service layer (CurrentPrize, ComplexDetail and
 * their guests, experiences and members) into the plan-library models, and builds one display card
 * for one entitlement. The card path runs from transformDisplayCardList through
 * MyPlansTransformer, then a fuzzy facility lookup, view areas gathered by getStringViewAreaMap
 * and the parkEntryMap getter, into a MagicPassPartyModel that getDisplayCard wraps. All state
 * sits on this singleton and is shared by every caller. init must run before the card path so that
 * time, facilityDAO and viewAreaDAO are set, and both important-information maps must be assigned
 * before getDisplayCard runs; otherwise the lateinit reads throw. The list converters are
 * stateless one-to-one mappings that keep input order.
 */
package com.evtetec.pelretia.park

import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.facility.dao.ViewAreaDAO
import com.evtetec.pelretia.facility.model.ViewArea
import com.evtetec.pelretia.harmony_ui.create_party.model.ThemePark
import com.evtetec.pelretia.harmony_ui.service.model.ComplexDetail
import com.evtetec.pelretia.harmony_ui.service.model.ComplexMember
import com.evtetec.pelretia.harmony_ui.service.model.CurrentPrize
import com.evtetec.pelretia.harmony_ui.service.model.GuestName
import com.evtetec.pelretia.harmony_ui.service.model.HarmonyImportantInformationData
import com.evtetec.pelretia.harmony_ui.service.model.HistoryPartyMember
import com.evtetec.pelretia.harmony_ui.service.model.PartyGuest
import com.evtetec.pelretia.harmony_ui.service.model.PastExperience
import com.evtetec.pelretia.harmony_ui.service.model.PastPartyGuest
import com.evtetec.pelretia.harmony_ui.utils.Utils
import com.evtetec.pelretia.myplanlib.card.DisplayCard
import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus
import com.evtetec.pelretia.myplanlib.functions.SHDRFastPassCommonFunctions
import com.evtetec.pelretia.myplanlib.models.BaseModel
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardEntitlementResponse
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyGuestResponse
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyModel
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMember
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMemberModel
import com.evtetec.pelretia.myplanlib.models.DLRFastPassTicketTypes
import com.evtetec.pelretia.myplanlib.models.EntitlementStatus
import com.evtetec.pelretia.myplanlib.models.Experience
import com.evtetec.pelretia.myplanlib.models.ExperienceResponse
import com.evtetec.pelretia.myplanlib.models.MagicPassPartyModel
import com.evtetec.pelretia.myplanlib.models.MyPlanParkEntry
import com.evtetec.pelretia.myplanlib.models.SHDRFastPassMyPlansInfoModel
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CustomizeText
import com.evtetec.pelretia.myplanlib.models.shopping_cart.FastPassImportantInformationData
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ImportantInformation
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ImportantInformationData
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ProductImportantInformationId
import com.evtetec.pelretia.myplanlib.transformer.MyPlansTransformer
import com.google.common.base.Function
import com.google.common.base.Predicate
import com.google.common.collect.FluentIterable
import com.google.common.collect.Maps

/**
 * As an object, every field below is process-wide, so calls from different threads share
 * magicPassDisplayCard and the injected DAOs.
 */
object MagicPassTransformer {

    /**
     * Holds the card built by the latest transformDisplayCardList call; that method clears it
     * first, so a failed lookup returns null rather than an earlier card.
     */
    private var magicPassDisplayCard: DisplayCard? = null
    /**
     * Read by getDisplayCard for each card; getDefaultImportantInformation produces a map of this
     * exact type keyed by the MAGIC_PASS product id.
     */
    lateinit var defaultImportantInformation: Map<String, ImportantInformationData>
    /**
     * Also read by getDisplayCard; transformHarmonyImportantInformationDataToFastPass produces a
     * map of this type.
     */
    lateinit var fastPassImportantInformation: Map<String, FastPassImportantInformationData>
    /**
     * The same map instance is handed to every DisplayCard built by getDisplayCard.
     */
    private val facilities = HashMap<String, String>()

    /**
     * Set by init and used as the time source when the card model and plan info model are built.
     */
    lateinit var time: Time
    lateinit var facilityDAO: FacilityDAO
    lateinit var viewAreaDAO: ViewAreaDAO

    /**
     * Keeps only parties that report a viewing area, so getStringViewAreaMap queries location ids
     * only for those; a null element fails on the !! with a NullPointerException.
     */
    private val filterNonStandardPartyWithDiffLocationPredicate = Predicate<DLRFastPassNonStandardPartyModel> { nonStandardPartyModel ->
        nonStandardPartyModel!!.hasViewingArea() }

    /**
     * Maps an experience to its locationDbId; a null experience or a null locationDbId throws at
     * the !!.
     */
    private val transFormExperienceToLocationId = Function<Experience, String> { experience -> experience?.locationDbId!! }

    /**
     * Must run before transformDisplayCardList, because that path reads all three lateinit fields.
     */
    fun init(time: Time, facilityDAO: FacilityDAO, viewAreaDAO: ViewAreaDAO) {
        this.time = time
        this.facilityDAO = facilityDAO
        this.viewAreaDAO = viewAreaDAO
    }

    /**
     * Yields one list of location ids per party, in experience order; getStringViewAreaMap
     * flattens these lists afterwards.
     */
    private val transformNonStandardPartyToLocationIdFunction = Function<DLRFastPassNonStandardPartyModel, List<String>> {
        nonStandardPartyModel -> FluentIterable.from(nonStandardPartyModel?.experiences).transform(transFormExperienceToLocationId).toList()
    }

    /**
     * Builds the card for the entry at position in the nonStandards list of the info model
     * produced by MyPlansTransformer. It returns null when that entry is null or when its facility
     * cannot be found. A position outside that list throws IndexOutOfBoundsException.
     */
    fun transformDisplayCardList(nonStandards: MutableList<out DLRFastPassNonStandardEntitlementResponse>,
                                 partyMembers: MutableList<out DLRFastPassPartyMember>,
                                 position: Int): DisplayCard? {
        val myPlansInfoModel = MyPlansTransformer.transformToSHDRFastPassMyPlansInfoModel(null, nonStandards,
                partyMembers, time, facilityDAO)

        // Cleared so that the value returned below belongs only to this call.
        magicPassDisplayCard = null
        val nonStandard = myPlansInfoModel.nonStandards[position]
        nonStandard?.let {
            // The facility id of the first experience picks the facility for the whole card, so an
            // entry with no experiences throws here.
            val magicPassPartyModel = transformPartyToMagicPassCardModel(
                    nonStandard.experiences[0].facilityId, nonStandard, myPlansInfoModel)
            // The model is null only when the facility lookup failed, and in that case no card is
            // built.
            magicPassPartyModel?.let {
                magicPassDisplayCard = getDisplayCard(magicPassPartyModel, partyMembers)
            }
        }

        return magicPassDisplayCard
    }

    /**
     * Returns null when fuzzyFindWithId finds no facility. Otherwise it builds a
     * MagicPassPartyModel from the party, the facility, the view areas, the park entries and the
     * first experience's location id.
     */
    private fun transformPartyToMagicPassCardModel(facilityId: String, nonStandard: DLRFastPassNonStandardPartyModel,
                                                   magicPassInfoModel: SHDRFastPassMyPlansInfoModel): BaseModel? {
        var baseModel: BaseModel? = null
        val facility = facilityDAO.fuzzyFindWithId(facilityId)
        if(facility != null) {
            // View areas are resolved for every party in the info model, not just this one, and
            // the result is copied into a fresh mutable HashMap.
            val viewAreaMap = Maps.newHashMap<String, ViewArea>(getStringViewAreaMap(magicPassInfoModel.nonStandards))
            // The getter builds a new map on every read, so this local keeps one snapshot for the
            // call below.
            val parkEntryMap = this.parkEntryMap

            // Like facilityId, only the first experience's location is used; later experiences do
            // not affect it.
            val locationId = nonStandard.experiences[0].locationDbId
            val magicPassCardModel: MagicPassPartyModel = MagicPassPartyModel.nonStandardPartyToMagicPassPartyModel(
                    nonStandard, facility, viewAreaMap, parkEntryMap, locationId, time)
            // Attaches the source party so that the card keeps the original entitlement data next
            // to the derived model.
            magicPassCardModel.partyModel = nonStandard
            baseModel = magicPassCardModel
        }

        return baseModel
    }

    /**
     * Reads both lateinit important-information maps, so they must be assigned before the first
     * card is built.
     */
    private fun getDisplayCard(baseModel: BaseModel,
                               partyMembers: MutableList<out DLRFastPassPartyMember>): DisplayCard {
        return DisplayCard(baseModel, null, null, defaultImportantInformation, facilities,
                fastPassImportantInformation, partyMembers, null)
    }

    /**
     * Returns the members who appear as redeemable guests of the entitlement at currentPos, in
     * guest order. A null partyGuests gives an empty list. A guest id listed twice adds its member
     * twice. For example, guests [A can redeem, B cannot] with members [A, B, C] give [A].
     */
    fun getPartyMemberExist(nonStandards: MutableList<out DLRFastPassNonStandardEntitlementResponse>,
                            partyMembers: MutableList<out DLRFastPassPartyMember>,
                            currentPos: Int): List<DLRFastPassPartyMemberModel> {

        val memberList: MutableList<DLRFastPassPartyMember> = ArrayList()
        nonStandards.get(currentPos).partyGuests?.forEach { partyGuest ->
            partyMembers.forEach { partyMember ->
                if (partyGuest?.guestId == partyMember.id && partyGuest.canRedeem) {
                    memberList.add(partyMember)
                }
            }
        }

        return transformDLRFastPassPartyMemberModelList(memberList)

    }

    /**
     * Converts each member through SHDRFastPassCommonFunctions and keeps input order.
     */
    private fun transformDLRFastPassPartyMemberModelList(partyMemberList: List<DLRFastPassPartyMember>):
            List<@JvmSuppressWildcards DLRFastPassPartyMemberModel> {
        val result = ArrayList<@JvmSuppressWildcards DLRFastPassPartyMemberModel>()
        for (partyMember: DLRFastPassPartyMember in partyMemberList) {
            val transformed = SHDRFastPassCommonFunctions
                    .transformAllPartyMemberToDLRPartyMember(partyMember)
            result.add(transformed)
        }
        return result
    }

    /**
     * One-to-one conversion of history members, in input order.
     */
    fun transformPartyMemberList(partyMemberList: MutableList<HistoryPartyMember>):
            List<@JvmSuppressWildcards DLRFastPassPartyMember> {
        val result = ArrayList<@JvmSuppressWildcards DLRFastPassPartyMember>()

        for (partyMember: HistoryPartyMember in partyMemberList) {
            result.add(transformPartyMember(partyMember))
        }

        return result
    }

    /**
     * this function is to transform an party member object in BEServices result to
     * an party member object in current model
     * @param partyMemberList party member list in BEServices result
     * @return a transformed party member list in current model
     */
    fun transformPartyMemberListFromResult(partyMemberList: MutableList<ComplexMember>):
            List<@JvmSuppressWildcards DLRFastPassPartyMember> {
        val result = ArrayList<@JvmSuppressWildcards DLRFastPassPartyMember>()

        for (partyMember: ComplexMember in partyMemberList) {
            result.add(transformPartyMember(partyMember))
        }

        return result
    }

    /**
     * The name comes from geTicketName and the ticket type is normalised by transformTicketType.
     * The remaining constructor arguments are fixed constants that match the ComplexMember
     * overload, so both sources produce members of the same shape.
     */
    private fun transformPartyMember(partyMember: HistoryPartyMember): DLRFastPassPartyMember {

        return DLRFastPassPartyMember(partyMember.id,
                geTicketName(partyMember.annualPass, partyMember.assignedGuest), false,
                transformTicketType(partyMember.ticketType), null, null, false, true)
    }

    /**
     * this function is to transform an party member object in BEServices result to
     * an party member object in current model
     * @param partyMember member that passed from BEServices
     * @return party member that following current model
     */
    private fun transformPartyMember(partyMember: ComplexMember): DLRFastPassPartyMember {

        // Uses the same constant arguments as the HistoryPartyMember overload.
        return DLRFastPassPartyMember(partyMember.id,
                geTicketName(partyMember.annualPass, partyMember.assignedGuest), false,
                transformTicketType(partyMember.ticketType), null, null, false, true)
    }

    /**
     * For annual passes it joins the first and last names with no separator and treats a missing
     * part as empty: "Ann" and "Lee" give "AnnLee", null and "Lee" give "Lee", and both null give
     * null. For other tickets it uses the guest's nickname, and null when no guest is assigned.
     */
    private fun geTicketName(annualPass: Boolean, assignedGuest: GuestName?): String? {
        var ticketName: String? = null
        if (annualPass) {
            val annualPassFirstName = assignedGuest?.firstName
            val annualPassLastName = assignedGuest?.lastName
            ticketName = if (annualPassFirstName == null && annualPassLastName == null) null
                    else (annualPassFirstName ?: "") + (annualPassLastName ?: "")
        } else {
            if(assignedGuest != null) { ticketName = assignedGuest.nickname }
        }
        return ticketName
    }

    /**
     * Uses the time passed in rather than the time field, so this path does not depend on init.
     */
    fun transformNonStandardEntitlementList(currentPrizeList: MutableList<CurrentPrize>,
                                            time: Time):
            List<@JvmSuppressWildcards DLRFastPassNonStandardEntitlementResponse> {
        val result = ArrayList<@JvmSuppressWildcards DLRFastPassNonStandardEntitlementResponse>()

        for (currentPrize: CurrentPrize in currentPrizeList) {
            result.add(transformNonStandardEntitlement(currentPrize, time))
        }

        return result
    }

    /**
     * this function is to transform th entitlement list from BEServices entitlement response (ComplexDetail)
     * to current DLRFastPassNonStandardEntitlementResponse model
     * @param complexDetailList entitlement list from BEServices
     * @param time normal box time indicator
     * @return entitlement list following current model
     */
    fun transformNonStandardEntitlementListFromResult(complexDetailList: MutableList<ComplexDetail>, time: Time):
            List<@JvmSuppressWildcards DLRFastPassNonStandardEntitlementResponse> {
        val result = ArrayList<@JvmSuppressWildcards DLRFastPassNonStandardEntitlementResponse>()

        for (complexDetail: ComplexDetail in complexDetailList) {
            result.add(transformNonStandardEntitlement(complexDetail, time))
        }

        return result
    }

    /**
     * The start and end times are normalised through Utils.getNormalDate with the given time,
     * while the raw values are kept in returnStartDate and returnEndDate. The status starts as
     * UNDEFINE, and the guests and experiences are converted by the list helpers below.
     */
    private fun transformNonStandardEntitlement(currentPrize: CurrentPrize, time: Time):
            DLRFastPassNonStandardEntitlementResponse {
        val nonStandardEntitlementBuilder = DLRFastPassNonStandardEntitlementResponse.Builder()
        nonStandardEntitlementBuilder.entitlementType = currentPrize.entitlementType
        nonStandardEntitlementBuilder.reason = currentPrize.reason
        nonStandardEntitlementBuilder.usesAllowed = currentPrize.usesAllowed
        nonStandardEntitlementBuilder.startDateTime = Utils.getNormalDate(currentPrize.startDateTime, time)
        nonStandardEntitlementBuilder.endDateTime = Utils.getNormalDate(currentPrize.endDateTime, time)
        nonStandardEntitlementBuilder.returnStartDate = currentPrize.startDateTime
        nonStandardEntitlementBuilder.returnEndDate = currentPrize.endDateTime
        nonStandardEntitlementBuilder.myPlanStatus = MyPlanCardStatus.UNDEFINE
        nonStandardEntitlementBuilder.partyGuests = transformPartyGuestList(currentPrize.partyGuests)
        nonStandardEntitlementBuilder.experiences = transformExperienceList(currentPrize.experiences)
        return DLRFastPassNonStandardEntitlementResponse(nonStandardEntitlementBuilder)
    }

    /**
     * this function is to transform one entitlement response from BEServices to current model
     * @param complexDetail entitlement object from BEServices
     * @param time normalbox time indicator
     * @return entitlement following current model
     */
    private fun transformNonStandardEntitlement(complexDetail: ComplexDetail, time: Time):
            DLRFastPassNonStandardEntitlementResponse {
        val nonStandardEntitlementBuilder = DLRFastPassNonStandardEntitlementResponse.Builder()
        nonStandardEntitlementBuilder.entitlementType = complexDetail.entitlementType
        nonStandardEntitlementBuilder.reason = complexDetail.reason
        nonStandardEntitlementBuilder.usesAllowed = complexDetail.usesAllowed
        nonStandardEntitlementBuilder.startDateTime = Utils.getNormalDate(complexDetail.startDateTime, time)
        nonStandardEntitlementBuilder.endDateTime = Utils.getNormalDate(complexDetail.endDateTime, time)
        nonStandardEntitlementBuilder.returnStartDate = complexDetail.startDateTime
        nonStandardEntitlementBuilder.returnEndDate = complexDetail.endDateTime
        nonStandardEntitlementBuilder.myPlanStatus = MyPlanCardStatus.UNDEFINE
        // Unlike the CurrentPrize overload, whose lists are non-null, a ComplexDetail missing
        // partyGuests or experiences throws a NullPointerException here.
        nonStandardEntitlementBuilder.partyGuests = transformPartyGuestListFromResult(complexDetail.partyGuests!!)
        nonStandardEntitlementBuilder.experiences = transformExperienceListFromResult(complexDetail.experiences!!)
        return DLRFastPassNonStandardEntitlementResponse(nonStandardEntitlementBuilder)
    }

    /**
     * One-to-one conversion in input order; an empty list gives an empty result.
     */
    private fun transformPartyGuestList(pastPartyGuestList: List<PastPartyGuest>):
            List<@JvmSuppressWildcards DLRFastPassNonStandardPartyGuestResponse> {
        val result = ArrayList<@JvmSuppressWildcards DLRFastPassNonStandardPartyGuestResponse>()

        for (partGuest: PastPartyGuest in pastPartyGuestList) {
            result.add(transformPartyGuest(partGuest))
        }

        return result
    }

    /**
     * Same one-to-one mapping as transformPartyGuestList, for the service-layer guest type.
     */
    private fun transformPartyGuestListFromResult(partyGuestList: List<PartyGuest>):
            List<@JvmSuppressWildcards DLRFastPassNonStandardPartyGuestResponse> {
        val result = ArrayList<@JvmSuppressWildcards DLRFastPassNonStandardPartyGuestResponse>()

        for (partGuest: PartyGuest in partyGuestList) {
            result.add(transformPartyGuest(partGuest))
        }

        return result
    }

    /**
     * The status string is mapped by transformEntitlementStatus. canRedeem is set after
     * construction because the constructor used here does not take it.
     */
    private fun transformPartyGuest(pastPartyGuest: PastPartyGuest):
            DLRFastPassNonStandardPartyGuestResponse {
        val nonStandardPartyGuestResponse = DLRFastPassNonStandardPartyGuestResponse(pastPartyGuest.guestId,
        pastPartyGuest.entitlementId, transformEntitlementStatus(pastPartyGuest.status), pastPartyGuest.usesRemaining)
        nonStandardPartyGuestResponse.canRedeem = pastPartyGuest.canRedeem

        return nonStandardPartyGuestResponse
    }

    /**
     * this function is to transform entitlement related party info
     * from BEServices to current model
     * @param partyGuest entitlement party information from BEServices
     * @return return entitlement party information in current model
     */
    fun transformPartyGuest(partyGuest: PartyGuest):
            DLRFastPassNonStandardPartyGuestResponse {
        // Mirrors the PastPartyGuest overload field for field.
        val nonStandardPartyGuestResponse = DLRFastPassNonStandardPartyGuestResponse(partyGuest.guestId,
                partyGuest.entitlementId, transformEntitlementStatus(partyGuest.status), partyGuest.usesRemaining)
        nonStandardPartyGuestResponse.canRedeem = partyGuest.canRedeem

        return nonStandardPartyGuestResponse
    }


    /**
     * One-to-one conversion of past experiences, keeping order.
     */
    private fun transformExperienceList(pastExperienceList: List<PastExperience>):
            List<@JvmSuppressWildcards ExperienceResponse> {
        val result = ArrayList<@JvmSuppressWildcards ExperienceResponse>()

        for (pastExperience: PastExperience in pastExperienceList) {
            result.add(transformExperience(pastExperience))
        }

        return result

    }

    /**
     * One-to-one conversion of service-layer experiences, keeping order.
     */
    private fun transformExperienceListFromResult(experienceList: List<com.evtetec.pelretia.harmony_ui.service.model.Experience>):
            List<@JvmSuppressWildcards ExperienceResponse> {
        val result = ArrayList<@JvmSuppressWildcards ExperienceResponse>()

        for (experience: com.evtetec.pelretia.harmony_ui.service.model.Experience in experienceList) {
            result.add(transformExperience(experience))
        }

        return result

    }

    private fun transformExperience(pastExperience: PastExperience): ExperienceResponse {

        // The park id argument is left empty for this source, while the service Experience
        // overload passes experience.parkId.
        return ExperienceResponse("", pastExperience.locationType, pastExperience.locationId,
                pastExperience.facilityType, pastExperience.facility)
    }

    /**
     * this function is to transform a single experience from BEServices to current experience model
     * @param experience experience from BEService
     * @return experience in current model
     */
    fun transformExperience(experience: com.evtetec.pelretia.harmony_ui.service.model.Experience):
            ExperienceResponse {

        return ExperienceResponse(experience.parkId, experience.locationType, experience.locationId,
                experience.facilityType, experience.facility)
    }

    /**
     * Compares case-insensitively against each enum's ticketType string. A value that matches
     * neither, including null, falls back to TICKET: "pass" gives PASS and "voucher" gives TICKET.
     */
    private fun transformTicketType(ticketTypeString: String?): DLRFastPassTicketTypes {
        var ticketType = DLRFastPassTicketTypes.TICKET
        if (DLRFastPassTicketTypes.TICKET.ticketType.equals(ticketTypeString,true)) {
            ticketType = DLRFastPassTicketTypes.TICKET
        }
        else if (DLRFastPassTicketTypes.PASS.ticketType.equals(ticketTypeString,true)) {
            ticketType = DLRFastPassTicketTypes.PASS
        }
        return ticketType
    }

    /**
     * Matching ignores case, and a null or unknown status gives NONE. "ACTIVED" and "In Queue"
     * both map to IN_QUEUE, so "in queue" gives IN_QUEUE and "redeemed" gives REDEEMED.
     */
    private fun transformEntitlementStatus(status: String?): EntitlementStatus {
        var entitlementStatus = EntitlementStatus.NONE
        if ("BOOKED".equals(status,true)) {
            entitlementStatus = EntitlementStatus.BOOKED
        } else if ("EXPIRED".equals(status,true)) {
            entitlementStatus = EntitlementStatus.EXPIRED
        } else if ("Redeemed".equals(status,true) || "REDEEMED".equals(status,true)) {
            entitlementStatus = EntitlementStatus.REDEEMED
        } else if ("ACTIVED".equals(status,true) || "In Queue".equals(status,true)) {
            entitlementStatus = EntitlementStatus.IN_QUEUE
        }
        return entitlementStatus
    }

    /**
     * A missing id, importantInformation or customizeText throws a NullPointerException at the !!;
     * otherwise the method returns a value.
     */
    private fun transformInformationData(data: HarmonyImportantInformationData): ImportantInformationData? {

            val id = data.id!!
            val importantInformation = ImportantInformation.getImportantInformation(data.importantInformation!!.title, data.importantInformation.briefContent, data.importantInformation.fullContent)
            val customizeText = CustomizeText.getCustomizeText(data.customizeText!!.title, data.customizeText.description)

            return ImportantInformationData(id, importantInformation, customizeText)
    }

    /**
     * Only the "magic-pass-important-information-1" entry is read, and it is stored under the
     * MAGIC_PASS product id. Other keys are ignored, and an input without that key gives an empty
     * map.
     */
    fun getDefaultImportantInformation(magicPassImportantInformation: HashMap<String, HarmonyImportantInformationData>): Map<String, ImportantInformationData> {
        val defaultImportantInformation = HashMap<String, ImportantInformationData>()

        if (magicPassImportantInformation.containsKey("magic-pass-important-information-1")) {
            val informationData = magicPassImportantInformation["magic-pass-important-information-1"]
            // containsKey can be true while the stored value is null, so the let also skips a null
            // entry.
            informationData?.let {
                val transformInformationData = MagicPassTransformer.transformInformationData(informationData)
                transformInformationData?.let {
                    defaultImportantInformation[ProductImportantInformationId.MAGIC_PASS.id] = transformInformationData
                }
            }
        }

        return defaultImportantInformation
    }

    /**
     * Reads the same key and uses the same target id as getDefaultImportantInformation, but yields
     * the FastPass data type; a missing key gives an empty map.
     */
    fun transformHarmonyImportantInformationDataToFastPass(magicPassImportantInformation: HashMap<String, HarmonyImportantInformationData>):
            Map<String, FastPassImportantInformationData> {

            val fastPassInformation = HashMap<String, FastPassImportantInformationData>()

            magicPassImportantInformation["magic-pass-important-information-1"]?.let {
                val transformImportantInformationData = transformImportantInformationData(it)
                transformImportantInformationData?.let {
                    fastPassInformation[ProductImportantInformationId.MAGIC_PASS.id] = it
                }
            }
            return fastPassInformation
    }

    /**
     * Uses the same field mapping and the same null failures as transformInformationData; only the
     * result type differs.
     */
    private fun transformImportantInformationData(data: HarmonyImportantInformationData): FastPassImportantInformationData? {

        val id = data.id!!
        val importantInformation = ImportantInformation.getImportantInformation(data.importantInformation!!.title, data.importantInformation.briefContent, data.importantInformation.fullContent)
        val customizeText = CustomizeText.getCustomizeText(data.customizeText!!.title, data.customizeText.description)

        return FastPassImportantInformationData(id, importantInformation, customizeText)
    }

    /**
     * Computed on every access: one entry per ThemePark value, keyed by its facilityId. If two
     * parks shared a facilityId, the later one in values() order would replace the earlier one.
     */
    private val parkEntryMap: Map<String, MyPlanParkEntry>
        get() {
            val facilityMap = HashMap<String, MyPlanParkEntry>()
            for (themePark in ThemePark.values()) {

                // An anonymous adapter exposes the enum's facility id and name resource through
                // the MyPlanParkEntry interface.
                val parkEntry = object : MyPlanParkEntry {
                    override fun getFacilityId(): String
                        = themePark.facilityId
                    override fun getNameResourceId(): Int
                        = themePark.nameResourceId
                }

                facilityMap.put(themePark.facilityId, parkEntry)
            }
            return facilityMap
        }

    /**
     * Collects the location ids of every experience in the parties that have a viewing area and
     * resolves them with a single DAO call. Duplicates are not removed. For example, P1 with a
     * viewing area and locations L1 and L2, plus P2 without one, gives the query [L1, L2].
     */
    private fun getStringViewAreaMap(parties: List<DLRFastPassNonStandardPartyModel>): Map<String, ViewArea> {

        val nonStandardParties: MutableList<DLRFastPassNonStandardPartyModel> = ArrayList()
        for (nonStandardParty in parties) {
            nonStandardParties.add(nonStandardParty)
        }

        // Filtering comes before the transform, so parties without a viewing area never reach the
        // locationDbId !! check.
        val listList = FluentIterable.from(nonStandardParties)
                .filter(filterNonStandardPartyWithDiffLocationPredicate)
                .transform(transformNonStandardPartyToLocationIdFunction).toList()

        val allIds: MutableList<String> = ArrayList()
        for (ids in listList) {
            for (id in ids) {
                allIds.add(id)
            }
        }

        return viewAreaDAO.findMapWithIdList(allIds)
    }

    /**
     * Turns a position in the full prize list into a position among magic pass prizes by
     * subtracting one for each earlier prize that is not a magic pass. For prizes [X, MP, Y, MP]
     * at position 3, indexes 0 to 2 hold two others, giving 1. A position past the end counts the
     * whole list, and a negative position comes back unchanged.
     */
    fun getPositionInMagicPass(currentPrizes: ArrayList<CurrentPrize>, position: Int): Int {
        val listSize = currentPrizes.size
        var restPosition = position

        for (index in 0 until listSize) {
            if (index >= position) {
                break
            }
            val isMagicPass = isMagicPass(currentPrizes[index].prizeCode)
            if (!isMagicPass) {
                restPosition -= 1
            }
        }

        return restPosition
    }

    /**
     * Case-insensitive check against the two magic pass prize codes; any other code counts as
     * another prize.
     */
    fun isMagicPass(prizeCode: String): Boolean {
        return "SINGLE_MAGIC_PASS".equals(prizeCode, true) ||
                "BUNDLE_MAGIC_PASS".equals(prizeCode, true)
    }

}
