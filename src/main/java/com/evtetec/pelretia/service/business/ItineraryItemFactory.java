/*
 * Builds an ItineraryItem from one item DTO by choosing the matching item Builder for the given
 * ItineraryType. The same DTO, asset, profile and friend maps are passed unchanged to whichever
 * Builder is chosen.
 */
package com.evtetec.pelretia.service.business;

import com.evtetec.pelretia.service.dto.FriendDTO;
import com.evtetec.pelretia.service.dto.ItineraryDTO;
import com.evtetec.pelretia.service.dto.ProfileDTO;
import com.evtetec.pelretia.service.model.dining.DiningItem;
import com.evtetec.pelretia.service.model.fastpass.FastPassItem;
import com.evtetec.pelretia.service.model.itinerary.ItineraryItem;
import com.evtetec.pelretia.service.model.non_bookable.NonBookableItem;
import com.evtetec.pelretia.service.model.non_bookable.PersonalScheduleItem;
import com.evtetec.pelretia.service.model.resort.ResortItem;

import java.util.Map;

public class ItineraryItemFactory {

	public static ItineraryItem create(ItineraryType type, ItineraryDTO.ItemDTO dto,
                                       Map<String, ItineraryDTO.AssetDTO> assets, Map<String, ProfileDTO> profiles,
                                       Map<String, FriendDTO> friends) {
        ItineraryItem itineraryItem;
        // Switching on a null type throws NullPointerException before any case is tried, so a null
        // from ItineraryType.findType must be handled by the caller.
        switch (type) {
            case RESORT_ITINERARY_TYPE:
                itineraryItem = new ResortItem.Builder(dto, assets, profiles, friends).build();
                break;
            case DINING_ITINERARY_TYPE:
                itineraryItem = new DiningItem.Builder(dto, assets, profiles, friends).build();
                break;
            case FASTPASS_ITINERARY_TYPE:
                itineraryItem = new FastPassItem.Builder(dto, assets, profiles, friends).build();
                break;
            case NON_BOOKABLE_ITINERARY_TYPE:
                itineraryItem = new NonBookableItem.Builder(dto, assets, profiles, friends).build();
                break;
            case PERSONAL_SCHEDULE_ITINERARY_TYPE:
                itineraryItem = new PersonalScheduleItem.Builder(dto, assets, profiles, friends).build();
                break;
            // Every current ItineraryType constant has a case, so this branch is reached only for
            // a constant added without a matching case here.
            default:
                throw new UnsupportedOperationException("Type not supported");
        }

        return itineraryItem;
    }
}
