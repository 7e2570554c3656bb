/*
 * Turns incoming deep-link URIs into screen actions on a BaymaxFinderDeepLinkAction.
 * getDeepLinkByPath reads the path and subDeepLink query parameters. A usable path without a
 * usable sub-link opens a bottom-bar tab for the whole URI. A usable path with a usable sub-link
 * opens a finder screen: the sub-link is parsed as its own URI, and the map type depends on which
 * finder path string it contains. The my-plan overload skips classification and passes its
 * arguments straight to showMyPlanTab.
 */
package com.evtetec.pelretia.park.finder

import android.net.Uri
import android.text.TextUtils
import com.evtetec.pelretia.facilityui.model.FinderMapType
import com.evtetec.pelretia.myplanlib.models.MyPlanType
import com.evtetec.pelretia.myplanlib.models.ticketpass.TicketAndPassEntryType
import com.evtetec.pelretia.park.BaymaxFinderDeepLinkAction
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BaymaxDeepLinkHandler @Inject constructor() {

    companion object {
        const val MAIN_DEEP_PARAMETER = "parameter"
        private const val RESULT_STYLE_PARAMETER = "resultStyle"
        private const val FINDER_LIST_RESULT_STYLE = "list"
        private const val HOME_SECTION_PARAMETER = "section"
        private const val DUMMYTYPE_PARAMETER = "dummyType"

        private const val MAIN_DEEP_LINK = "path"
        private const val SUB_DEEP_LINK = "subDeepLink"
        private const val LOCATION_PARAMETER = "location"
        private const val FINDER_PARAMETER = "finder"

        /**
         * Each key is the word finder, a hyphen and the string form of one FinderMapType value.
         */
        private val FINDER_MAP_PARAMETER = "$FINDER_PARAMETER-${FinderMapType.MAP_CARD}"
        private val FINDER_LIST_PARAMETER = "$FINDER_PARAMETER-${FinderMapType.LIST}"
        private val FINDER_SEARCH_PARAMETER = "$FINDER_PARAMETER-${FinderMapType.SEARCH}"
        private val FINDER_PREVIEW_PARAMETER = "$FINDER_PARAMETER-${FinderMapType.PREVIEW}"
    }

    fun handleDeepLinking(deepLinkAction: BaymaxFinderDeepLinkAction, deepLinkUri: Uri) {
        // getDeepLinkByPath returns either a BottomBarType or a FinderSubType constant, so exactly
        // one branch runs; a missing path parameter ends up as BottomBarType.HOME_PAGE.
        when (val deepLinkType = DeepLinkPath.getDeepLinkByPath(deepLinkUri)) {
            is DeepLinkPath.DeepLinkType.BottomBarType -> deepLinkAction.showTabScreenByUri(deepLinkUri)
            is DeepLinkPath.DeepLinkType.FinderSubType -> {
                val subDeepLinkUri = Uri.parse(deepLinkUri.getQueryParameter(SUB_DEEP_LINK))
                when (deepLinkType) {
                    DeepLinkPath.DeepLinkType.FinderSubType.LIST_PATH -> handleFinder(FinderMapType.LIST, deepLinkAction, subDeepLinkUri)
                    DeepLinkPath.DeepLinkType.FinderSubType.IMMERSIVE_PATH -> handleFinder(FinderMapType.IMMERSE, deepLinkAction, subDeepLinkUri)
                    DeepLinkPath.DeepLinkType.FinderSubType.PREVIEW_PATH -> handleFinder(FinderMapType.PREVIEW, deepLinkAction, subDeepLinkUri)
                    DeepLinkPath.DeepLinkType.FinderSubType.CARD_PATH -> handleFinder(FinderMapType.MAP_CARD, deepLinkAction, subDeepLinkUri)
                }
            }
        }
    }

    /**
     * Passes the my-plan arguments, including the nullable ones, on to showMyPlanTab through
     * handleMyPlan without looking at the URI.
     */
    fun handleDeepLinking(
        myPlanType: MyPlanType,
        ticketAndPassEntryType: TicketAndPassEntryType?,
        destinationName: String?,
        navigateToMagicStudio: Boolean?,
        myPlanDeepLinkAction: BaymaxFinderDeepLinkAction,
        deepLinkUri: Uri
    ) {
        handleMyPlan(myPlanType, ticketAndPassEntryType, destinationName, navigateToMagicStudio, myPlanDeepLinkAction, deepLinkUri)
    }

    private fun handleFinder(mapType: FinderMapType, action: BaymaxFinderDeepLinkAction, uri: Uri) {
        // Both ids default to empty strings when the sub-link has no path segments or no dummyType
        // parameter.
        val parentId = uri.lastPathSegment ?: ""
        val childId = uri.getQueryParameter(DUMMYTYPE_PARAMETER) ?: ""

        if (mapType == FinderMapType.MAP_CARD && !TextUtils.isEmpty(parentId)
            && !parentId.equals(DeepLinkPath.DeepLinkType.FinderSubType.CARD_PATH.path.substring(DeepLinkPath.DeepLinkType.FinderSubType.CARD_PATH.path.lastIndexOf("/") + 1))) {
            action.showFinderCategory(
                parentId,
                mapType,
                childId
            )
        } else {
            action.showFinderCategory(mapType, childId)
        }
    }

    private fun handleMyPlan(
        myPlanType: MyPlanType,
        ticketAndPassEntryType: TicketAndPassEntryType?,
        destinationName: String?,
        navigateToMagicStudio: Boolean?,
        action: BaymaxFinderDeepLinkAction,
        uri: Uri
    ) {
        action.showMyPlanTab(
            myPlanType,
            ticketAndPassEntryType,
            destinationName,
            navigateToMagicStudio,
            uri
        )
    }

    /**
     * This is a helper class that holds the info of the different deeplinking expected paths
     */
    enum class DeepLinkPath(c: Class<out DeepLinkType>) {

        BOTTOM_BAR_TYPE(DeepLinkType.BottomBarType::class.java),
        FINDER_SUB_TYPE(DeepLinkType.FinderSubType::class.java);

        /**
         * Holds every constant of the DeepLinkType enum passed to this entry; the unchecked cast
         * holds because both enums listed implement DeepLinkType.
         */
        @Suppress("UNCHECKED_CAST")
        var valueArray: Array<DeepLinkType> = c.enumConstants as Array<DeepLinkType>

        companion object {
            /**
             * This method gets the relevant path enum value regarding a DeepLinkUri.
             */
            fun getDeepLinkByPath(deepLinkUri: Uri): DeepLinkType {
                val mainDeepLinkParameter = deepLinkUri.getQueryParameter(MAIN_DEEP_LINK)
                deepLinkUri.getQueryParameter(MAIN_DEEP_PARAMETER)
                val subDeepLink = deepLinkUri.getQueryParameter(SUB_DEEP_LINK)
                // The two checks cannot both be true, because one needs a valid sub-link and the
                // other needs an invalid one, so their order does not change the result.
                return when {
                    isBottomBarType(mainDeepLinkParameter, subDeepLink) -> getBottomBarTypeEnum(mainDeepLinkParameter)
                    isFinderSubDeepLinkType(mainDeepLinkParameter, subDeepLink) -> getFinderTypeEnum(subDeepLink)
                    else -> DeepLinkType.BottomBarType.HOME_PAGE
                }
            }

            /**
             * This method searches the correct enum value that can handle a specific link
             */
            fun getBottomBarTypeEnum(linkPath: String?): DeepLinkType {
                // Returns the first constant in declaration order whose path occurs in linkPath.
                // HOME_PAGE and MY_CENTER are declared before DYNAMIC_TYPE, whose path is a prefix
                // of theirs, so a My Center link matches MY_CENTER and not DYNAMIC_TYPE. A null or
                // unmatched linkPath gives HOME_PAGE.
                for (value in DeepLinkType.BottomBarType.values())
                    if (linkPath?.contains(value.path) == true)
                        return value
                return DeepLinkType.BottomBarType.HOME_PAGE
            }

            /**
             * This method searches the correct enum value that can handle a specific link
             */
            fun getFinderTypeEnum(linkPath: String?): DeepLinkType {
                for (value in DeepLinkType.FinderSubType.values())
                    if (linkPath?.contains(value.path) == true)
                        return value
                return DeepLinkType.FinderSubType.PREVIEW_PATH
            }

            fun isMainDeepLinkValid(linkPath: String?): Boolean {
                return !linkPath.isNullOrBlank()
            }

            fun isSubDeepLinkValid(subDeepLink: String?): Boolean {
                // The literal text null, in any letter case, counts as missing, just as null,
                // empty and blank values do.
                return !subDeepLink.isNullOrBlank() && !subDeepLink.equals("null", true)
            }

            fun isBottomBarType(mainDeepLink: String?, subDeepLink: String?): Boolean =
                isMainDeepLinkValid(mainDeepLink) && !isSubDeepLinkValid(subDeepLink)

            fun isFinderSubDeepLinkType(mainDeepLink: String?, subDeepLink: String?): Boolean =
                isMainDeepLinkValid(mainDeepLink) && isSubDeepLinkValid(subDeepLink)
        }

        interface DeepLinkType {
            enum class BottomBarType(val path: String) : DeepLinkType {
                HOME_PAGE("wdpr-shdr://dynamicPage?pageCategory=Home Page"),
                MY_CENTER("wdpr-shdr://dynamicPage?pageCategory=My Center"),
                DYNAMIC_TYPE("wdpr-shdr://dynamicPage?pageCategory="),
                HYBRID_TYPE("wdpr-shdr://hybrid?url="),
                MY_PLAN("SHDRItineraryMyPlans"),
                SHDR_FINDER("SHDRFinder"),
                /**
                 * Uses the same string as FinderSubType.PREVIEW_PATH, but here it is matched
                 * against the path parameter, not the sub-link.
                 */
                FINDER_PATH("wdpr-shdr://map/preview");

                companion object {
                    /**
                     * Built once, when the companion is initialised, as the paths of all constants
                     * in declaration order.
                     */
                    var PATH_VALUES: Array<String> = createArray()
                    fun createArray(): Array<String> {
                        return Array(values().size) { i -> values()[i].path }
                    }
                }
            }

            enum class FinderSubType(val path: String) : DeepLinkType {
                LIST_PATH("wdpr-shdr://map/list"),
                PREVIEW_PATH("wdpr-shdr://map/preview"),
                IMMERSIVE_PATH("wdpr-shdr://map/immersive"),
                CARD_PATH("wdpr-shdr://map/card");

                companion object {
                    var PATH_VALUES: Array<String> = createArray()
                    private fun createArray(): Array<String> {
                        return Array(values().size) { i -> values()[i].path }
                    }
                }
            }
        }
    }
}
