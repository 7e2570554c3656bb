/*
 * Fetches character appearances for a location cohort type over HTTP and rebuilds the local
 * character data from the reply. loadCharacters sends the request and, when the payload has
 * entries, clears the stored appearances before storeCharacterInDB writes each character followed
 * by its appearances. createCharacter and addMediaToCharacter turn one entry into a Character,
 * picking its id, mobile short description and image URLs. storeAppareanceInDB builds an
 * Appearance from the first location of each appearance.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.facility.dao.CharacterDAO;
import com.evtetec.pelretia.facility.dto.CharacterDTO;
import com.evtetec.pelretia.facility.model.Appearance;
import com.evtetec.pelretia.facility.model.Character;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.google.common.base.Strings;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

public class CharactersApiClientImpl  implements CharactersApiClient {
    private OAuthApiClient httpClient;
    private FacilityEnvironment environment;
    /**
     * Name of the query parameter, always sent with the value "true".
     */
    private static final String MOBILE = "mobile";
    private CharacterDAO dao;

    @Inject public CharactersApiClientImpl(OAuthApiClient httpClient, CharacterDAO dao, FacilityEnvironment environment){
        this.httpClient = httpClient;
        this.environment = environment;
        this.dao = dao;
    }


    @Override
    public void loadCharacters(String locationCohortType) throws IOException {
        // A plain Gson decoder turns the body into a CharacterDTO.
        Decoder decoder = new Decoder.GsonDecoder();
        HttpApiClient.RequestBuilder builder = httpClient.get(environment.getServiceBaseUrl(),CharacterDTO.class).withPublicAuthentication();

        // The cohort type is appended as the next path segment after this fixed service path.
        builder.appendEncodedPath("explorer-service/public/character-appearances");
        builder.appendEncodedPath(locationCohortType);
        builder.withParam(MOBILE,String.valueOf(true));
        builder.acceptsAll();
        builder.setJsonContentType();
        builder.withResponseDecoder(decoder);
        HttpApiClient.Response<CharacterDTO> response = builder.execute();
        CharacterDTO payload = response.getPayload();

        // With null entries the stored data stays as it is. A reply with an empty but non-null
        // list still clears the table and then writes nothing.
        if(payload.getEntries()!=null) {
            //1. Empty all the characters in the database
            dao.deleteAllCharacterAppearances();

            //2. Write all the data into the database
            storeCharacterInDB(payload);
        }

    }

    /**
     * Each character row is inserted before its appearances, which are stored under that
     * character's id. Entries that createCharacter maps to null are skipped together with their
     * appearances.
     */
    private void storeCharacterInDB(CharacterDTO payload) {
        if(payload == null || payload.getEntries() == null) {
            return;
        }
        List<CharacterDTO.Entry> entries = payload.getEntries();
        for(CharacterDTO.Entry entry : entries) {
            Character character = createCharacter(entry);
            if(character != null) {
                dao.insertCharacter(character);
                List<CharacterDTO.CharacterAppearance> appearances = entry.getAppearances();
                for(CharacterDTO.CharacterAppearance appearance : appearances) {
                    storeAppareanceInDB(appearance, character.getCharacterId());
                }
            }
        }
    }

    /**
     * Returns null only for a null entry; any other entry goes to the builder even when its fields
     * are missing.
     */
    private Character createCharacter(CharacterDTO.Entry entry) {
        if(entry == null) {
            return null;
        }
        Character.Builder characterBuilder = new Character.Builder();
        characterBuilder.name(entry.getName());

        if(!Strings.isNullOrEmpty(entry.getId())) {
            // Only the text before the first ";" becomes the id: "42;kind=x" gives "42", and an id
            // without ";" is used whole. A null or empty id leaves characterId unset.
            characterBuilder.characterId(entry.getId().split(";")[0]);
        }

        List<CharacterDTO.Descriptions> descriptions = entry.getDescriptions();
        // The first description whose type equals "shortDescriptionMobile", ignoring case, wins
        // and ends the loop; null descriptions and null types are skipped.
        for(CharacterDTO.Descriptions description : descriptions) {
            if(description == null || description.getType() == null) {
                continue;
            }
            if(description.getType().equalsIgnoreCase("shortDescriptionMobile")) {
                characterBuilder.description(description.getText());
                break;
            }
        }

        CharacterDTO.Media media = entry.getMedia();
        addMediaToCharacter(media, characterBuilder);

        return characterBuilder.build();
    }

    /**
     * Each of the four image slots is set only when its media part exists and its URL is
     * non-empty, so a missing image leaves that builder field untouched.
     */
    private void addMediaToCharacter(CharacterDTO.Media media, Character.Builder characterBuilder) {
        if(media == null) return;
        CharacterDTO.FinderListMobileQuare finderListMobileQuare = media.getFinderListMobileSquare();
        CharacterDTO.FinderDetailMobileHero finderDetailMobileHero = media.getFinderDetailMobileHero();
        CharacterDTO.CharacterLarge characterLarge = media.getCharacterLarge();
        CharacterDTO.CharacterSmall characterSmall = media.getCharacterSmall();

        if(finderListMobileQuare != null && !Strings.isNullOrEmpty(finderListMobileQuare.getUrl()) ) {
            characterBuilder.thumbnailUrl(finderListMobileQuare.getUrl());
        }
        if(finderDetailMobileHero != null && !Strings.isNullOrEmpty(finderDetailMobileHero.getUrl())) {
            characterBuilder.bannerUrl(finderDetailMobileHero.getUrl());
        }
        if(characterLarge != null && ! Strings.isNullOrEmpty(characterLarge.getUrl()) ) {
            characterBuilder.avatarLarge(characterLarge.getUrl());
        }

        if(characterSmall != null && ! Strings.isNullOrEmpty(characterSmall.getUrl()) ) {
            characterBuilder.avatarSmall(characterSmall.getUrl());
        }

    }

    /**
     * Start time, end time and character id are always set. Location data comes only from the
     * first location, and an appearance with an empty location list is still inserted without it.
     */
    private void storeAppareanceInDB(CharacterDTO.CharacterAppearance currentAppearance, String characterId) {

        Appearance.Builder appearanceBuilder = new Appearance.Builder();
        appearanceBuilder.startTime(currentAppearance.getStartTime());
        appearanceBuilder.endTime(currentAppearance.getEndTime());
        appearanceBuilder.characterId(characterId);


        List<CharacterDTO.Location> locationList = currentAppearance.getLocations();
        if(!locationList.isEmpty()) {
            CharacterDTO.Location location = locationList.get(0);
            appearanceBuilder.locationName(location.getName());
            List<CharacterDTO.Ancestors> ancestorsList = location.getAncestors();
            // Ancestors of type "land" set the land id and those of type "theme-park" set the
            // facility id, both ignoring case; if several share a type, the setter is called for
            // each, and the last one is called last.
            for(CharacterDTO.Ancestors ancestor : ancestorsList) {
                if(ancestor.getType().equalsIgnoreCase("land")) {
                    appearanceBuilder.ancestorLandId(ancestor.getId());
                }
                if(ancestor.getType().equalsIgnoreCase("theme-park")) {
                    appearanceBuilder.facilityId(ancestor.getId());
                }
            }

            CharacterDTO.Coordinates coordinates = location.getCoordinates();

            // Coordinates are copied only when the whole chain down to the guest-entrance GPS is
            // present.
            if(coordinates != null && coordinates.getGuestEntrance() != null && coordinates.getGuestEntrance().getGps()!= null) {
                CharacterDTO.Gps gps = coordinates.getGuestEntrance().getGps();
                appearanceBuilder.latitude(gps.getLatitude());
                appearanceBuilder.longitude(gps.getLongitude());
            }
        }

        Appearance appearance = appearanceBuilder.build();
        dao.insertAppearance(appearance);
    }

}
