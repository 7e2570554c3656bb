/*
 * Describes a managed guest: a profile with identifiers, a structured name, full name, age, status
 * and avatar id, plus that guest's affiliations. None of these fields is assigned in this code;
 * only the affiliations getter replaces null with an empty list, while the profile and its name
 * may come back null.
 */
package com.evtetec.pelretia.service.model;

import java.util.Collections;
import java.util.List;

public class ManagedGuestAffiliation {

	private ManagedGuestProfile profile;
	
	private List<Affiliations.Affiliation> affiliations;

	public ManagedGuestProfile getProfile() {
		return profile;
	}
	
	/**
	 * Returns the stored list itself, or an immutable empty list when the field is null.
	 */
	public List<Affiliations.Affiliation> getAffiliations() {
		List<Affiliations.Affiliation> affiliationList;
		if(affiliations != null) {
			affiliationList = affiliations;
		} else {
			affiliationList = Collections.emptyList();
		}
		return affiliationList;
	}

    /**
     * Name parts of a profile; any of them may be null, since nothing here requires a value.
     */
    public static class ManagedGuestProfileName
    {
        private String title;

        private String firstName;

        private String lastName;

        private String middleName;

        private String suffix;

		public String getTitle() {
			return title;
		}

		public String getFirstName() {
			return firstName;
		}

		public String getLastName() {
			return lastName;
		}
		
		public String getMiddleName() {
			return middleName;
		}

		public String getSuffix() {
			return suffix;
		}
    }
    
    public static class ManagedGuestProfile {
    	
		private String xid;
		
		private String guid;
    	
    	private ManagedGuestProfileName name;
    	
    	private String fullName;
    	
    	/**
    	 * Boxed Integer, so an unknown age stays null instead of defaulting to 0; unboxing it
    	 * without a check throws NullPointerException.
    	 */
    	private Integer age;
    	
    	private String status;
    	
    	private String avatarId;
    	
		public String getXid() {
			return xid;
		}

		public String getGuid() {
			return guid;
		}

		public ManagedGuestProfileName getManagedGuestProfileName() {
			return name;
		}

		public String getFullName() {
			return fullName;
		}

		public Integer getAge() {
			return age;
		}

		public String getStatus() {
			return status;
		}

		public String getAvatarId() {
			return avatarId;
		}

    }
    
    
}
