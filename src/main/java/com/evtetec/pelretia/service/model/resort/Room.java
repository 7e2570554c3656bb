/*
 * Holds a room's description and type code, which the builder copies from a RoomDTO. Each field is
 * set only when the DTO's Optional holds a value and otherwise stays null.
 */
package com.evtetec.pelretia.service.model.resort;

import com.evtetec.pelretia.service.dto.RoomDTO;

import java.io.Serializable;

public class Room implements Serializable {

	private static final long serialVersionUID = 741802270219437679L;
	private final String roomDescription;
	private final String roomTypeCode;

	protected Room(final Builder builder) {
		this.roomDescription = builder.roomDescription;
		this.roomTypeCode = builder.roomTypeCode;
	}

	public String getRoomDescription() {
		return roomDescription;
	}

	public String getRoomTypeCode() {
		return roomTypeCode;
	}

	public static class Builder {
		private String roomDescription;
		private String roomTypeCode;

		/**
		 * The DTO must be non-null; Accommodation calls this only when its room Optional is
		 * present.
		 */
		public Builder(RoomDTO roomDTO) {
			if (roomDTO.getDescription().isPresent()) {
				roomDescription = roomDTO.getDescription().get();
			}
			if (roomDTO.getTypeCode().isPresent()) {
				roomTypeCode = roomDTO.getTypeCode().get();
			}
			if (roomDTO.getDescription().isPresent()) {
				roomDescription = roomDTO.getDescription().get();
			}
			if (roomDTO.getTypeCode().isPresent()) {
				roomTypeCode = roomDTO.getTypeCode().get();
			}

		}

		/**
		 * Each call returns a new Room built from the builder's current fields.
		 */
		public Room build() {
			return new Room(this);
		}

	}

}
