/*
 * Mirrors a nested character payload read with Gson: a list of entries, each with descriptions,
 * four image URLs and a list of appearances. An appearance carries its start and end times as
 * strings plus a list of locations. Each location reaches its GPS point through its guest
 * entrance. Reading a position means walking entry, appearance, location, coordinates, guest
 * entrance and gps, and any step may be null.
 */
package com.evtetec.pelretia.facility.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CharacterDTO {

	public List<Entry> getEntries() {
		return entries;
	}

	/**
	 * Stays null unless it is set, for example when the input has no entries field.
	 */
	List<Entry> entries;

	public static class Entry {

		private String id;
		private String name;
		private List<Descriptions> descriptions;
		private Media media;
		private List<CharacterAppearance> appearances;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public List<Descriptions> getDescriptions() {
			return descriptions;
		}

		public Media getMedia() {
			return media;
		}

		public List<CharacterAppearance> getAppearances() {
			return appearances;
		}
	}

	public static class Descriptions {

		private String text;
		private String type;

		public String getText() {
			return text;
		}

		public String getType() {
			return type;
		}
	}

	/**
	 * Each image size has its own wrapper holding one url, so a getter may return null, or a
	 * wrapper whose url is null.
	 */
	public static class Media {

		private CharacterSmall characterSmall;
		private CharacterLarge characterLarge;
		private FinderListMobileQuare finderListMobileSquare;
		private FinderDetailMobileHero finderDetailMobileHero;

		public FinderListMobileQuare getFinderListMobileSquare() {
			return finderListMobileSquare;
		}

		public FinderDetailMobileHero getFinderDetailMobileHero() {
			return finderDetailMobileHero;
		}

		public CharacterLarge getCharacterLarge() {
			return characterLarge;
		}

		public CharacterSmall getCharacterSmall() {
			return characterSmall;
		}
	}

	public static class CharacterSmall {

		private String url;

		public String getUrl() {
			return url;
		}
	}

	public static class CharacterLarge {

		private String url;

		public String getUrl() {
			return url;
		}
	}

	public static class FinderListMobileQuare {

		private String url;

		public String getUrl() {
			return url;
		}
	}

	public static class FinderDetailMobileHero {

		private String url;

		public String getUrl() {
			return url;
		}
	}

	public static class CharacterAppearance {

		/**
		 * Times stay as raw strings, and nothing here parses or orders them.
		 */
		private String startTime;
		private String endTime;
		private List<Location> locations;


		public String getStartTime() {
			return startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public List<Location> getLocations() {
			return locations;
		}
	}

	public static class Location {

		private Coordinates coordinates;
		private String name;
		private List<Ancestors> ancestors;

		public Coordinates getCoordinates() {
			return coordinates;
		}

		public String getName() {
			return name;
		}

		public List<Ancestors> getAncestors() {
			return ancestors;
		}

	}

	public static class Coordinates {

		/**
		 * Maps the JSON key "Guest Entrance", which contains a space, onto this field; the field
		 * name alone would not match it.
		 */
		@SerializedName("Guest Entrance")
		private GuestEntrance guestEntrance;

		public GuestEntrance getGuestEntrance() {
			return guestEntrance;
		}
	}

	public static class Ancestors {

		private String id;
		private String type;

		public String getId() {
			return id;
		}

		public String getType() {
			return type;
		}
	}

	public static class GuestEntrance {

		private Gps gps;

		public Gps getGps() {
			return gps;
		}
	}

	public static class Gps {

		/**
		 * These are primitive doubles, so an absent coordinate reads as 0.0 rather than null.
		 */
		private double latitude;
		private double longitude;

		public double getLatitude() {
			return latitude;
		}

		public double getLongitude() {
			return longitude;
		}
	}
}
