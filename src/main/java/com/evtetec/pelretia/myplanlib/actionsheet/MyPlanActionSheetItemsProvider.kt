/*
 * Turns the Vendomatic My Plan CTA JSON into action sheet items. Each call parses the JSON and
 * keeps the entries that are enabled and whose name matches a known item type. For each kept entry
 * it takes the title from the Chinese or English field, chosen by the device locale, and adds the
 * type's icon, its analytics label and the navigation entry prepared at construction. The list is
 * handed back through the immediately helper.
 */
package com.evtetec.pelretia.myplanlib.actionsheet

import android.content.Context
import androidx.lifecycle.LiveData
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.commons.config.Vendomatic
import com.evtetec.pelretia.commons.livedata.immediately
import com.evtetec.pelretia.myplanlib.MyPlanNavigationEntriesProvider
import com.evtetec.pelretia.myplanlib.actionsheet.MyPlanActionSheetItemType.*
import com.evtetec.pelretia.myplanlib.actionsheet.model.ActionItem
import com.google.common.collect.Maps
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MyPlanActionSheetItemsProvider
@Inject constructor(private val context: Context,
                    private val vendomatic: Vendomatic,
                    private val myplanNavigationEntriesProvider: MyPlanNavigationEntriesProvider) : ActionSheetItemsProvider {

    // Filled once while the singleton is constructed, so the navigation entries are fetched a
    // single time and then reused by every getActionSheetItems call.
    private val actionSheetItemTypeMap = createActionSheetItemTypeMap()

    override fun getActionSheetItems(): LiveData<List<ActionItem>> {
        val updatedActionSheetItems = mutableListOf<ActionItem>()
        // When the config holds no CTA contents, the loop is skipped and an empty list is
        // returned.
        if (vendomatic.myPlanAddMoreCTAContents != null) {
            val gson = Gson()
            val vendomaticCTAContent = vendomatic.myPlanAddMoreCTAContents

            // The anonymous TypeToken subclass keeps the generic List element type at runtime,
            // which lets Gson build MyPlanActionSheetCTAModel objects rather than untyped maps.
            val type = object : TypeToken<List<MyPlanActionSheetCTAModel>>() {

            }.type

            val actionSheetCTAContents: List<MyPlanActionSheetCTAModel> = gson.fromJson<List<MyPlanActionSheetCTAModel>>(vendomaticCTAContent, type)

            for (actionSheetCTAModel in actionSheetCTAContents) {
                val ctaType = MyPlanActionSheetItemType.valueFor(actionSheetCTAModel.name)
                // For example, {"name":"buytickets","enable":true} resolves to BUY_TICKET and is
                // kept, while an unknown name (UNDEFINE) or an entry with enable false is dropped.
                if (actionSheetCTAModel.enable && ctaType != UNDEFINE) {
                    val title = chineseSanitizer(actionSheetCTAModel)
                    val description = title.toLowerCase()
                    val iconId = ctaType.drawableId
                    // Every type except UNDEFINE is put in the map, so this lookup finds an entry
                    // for each CTA that passed the filter.
                    val navigationEntry = actionSheetItemTypeMap[ctaType]
                    val analyticLabel = ctaType.analyticsId
                    updatedActionSheetItems += ActionItem(title = title, contentDescription = description, icon = iconId, navigationEntry = navigationEntry, analyticsText = analyticLabel)
                }
            }
        }
        return immediately(updatedActionSheetItems)
    }

    // The match is on the language code alone, so every region of "zh" gets the zh text and all
    // other languages get en.
    private fun chineseSanitizer(actionSheetCTAModel: MyPlanActionSheetCTAModel): String {
        val locale = Locale.getDefault()
        return if (locale.language.equals("zh", ignoreCase = true))
            actionSheetCTAModel.zh
        else
            actionSheetCTAModel.en
    }

    private fun createActionSheetItemTypeMap(): Map<MyPlanActionSheetItemType, IntentNavigationEntry> {
        val initMap = Maps.newEnumMap<MyPlanActionSheetItemType, IntentNavigationEntry>(MyPlanActionSheetItemType::class.java)

        initMap[LINK_ORDER] = myplanNavigationEntriesProvider.getLinkOrder()
        initMap[BOOK_HOTEL] = myplanNavigationEntriesProvider.getBookHotel()
        initMap[BUY_ANNUAL_PASS] = myplanNavigationEntriesProvider.getBuyPassesNavigationEntry()
        initMap[BUY_DPA] = myplanNavigationEntriesProvider.getPremiumNavigationEntry()
        initMap[BUY_EPEP] = myplanNavigationEntriesProvider.getEarlyEntryNavigationEntry()
        initMap[BUY_TICKET] = myplanNavigationEntriesProvider.getTicketSalesNavigationEntry()
        initMap[GET_FASTPASS] = myplanNavigationEntriesProvider.getFastPassNavigationEntry()
        initMap[GET_STANDBY_PASS] = myplanNavigationEntriesProvider.getStandbyPassNavigationEntry()
        initMap[BUY_DCS] = myplanNavigationEntriesProvider.getDisneyConciergeServicesNavigationEntry()

        return initMap
    }
}
