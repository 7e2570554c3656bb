/*
 * Models a terms-and-conditions record: id, type, name, a list of policies and optional
 * disclaimers, plus nested policy, policy description and contact address types. None of the
 * classes has setters or constructors that take values, so their fields are filled by reflection
 * or stay null. Only getDisclaimers adds logic, turning a missing value into an empty list.
 */
package com.evtetec.pelretia.service.model.dining;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TermsAndContidions implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	
	private String type;
	
	private String name;
	
	/**
	 * Returned as is by getPolicies, so callers get null when it was never set, unlike
	 * disclaimers.
	 */
	private List<Policy> policies;
	
	private Optional<List<Map<String, String>>> disclaimers;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public List<Policy> getPolicies() {
		return policies;
	}

	public List<Map<String, String>> getDisclaimers() {
		// When the Optional is absent, this returns a new empty list, so additions to it are not
		// kept. A null disclaimers field is treated the same as an absent Optional.
		if (disclaimers == null) {
			return new LinkedList<Map<String, String>>();
		}
		// When present, the stored list itself is returned, so changes to it are kept. The
		// fallback list is created on every call even when it is unused.
		return disclaimers.or(new LinkedList<Map<String, String>>());
	}

	public static class PolicyDescription implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String type;
		private String text;
		private String usageType;

		public String getId() {
			return id;
		}
		public String getType() {
			return type;
		}
		public String getText() {
			return text;
		}
		public String getUsageType() {
			return usageType;
		}

	}
	

	public static class Policy implements Serializable {

		private static final long serialVersionUID = 1L;
		private String id;
		private String category;
		/**
		 * Each list element maps string keys to a PolicyDescription, so one policy can hold
		 * several keyed descriptions.
		 */
		private List<Map<String, PolicyDescription>> descriptions;
		private String name;
		private String text;
		
		public String getId() {
			return id;
		}
		public String getCategory() {
			return category;
		}
		public List<Map<String, PolicyDescription>> getDescriptions() {
			return descriptions;
		}
		public String getName() {
			return name;
		}
		public String getText() {
			return text;
		}
		
	}
	
	
	public static class ContactAddress implements Serializable {
		private static final long serialVersionUID = 1L;
		private String idattentionLine;
		private String recipientLine;
		private String line1;
		private String city;
		private String stateOrProvince;
		private String postalCode;
		private String country;

		public String getIdattentionLine() {
			return idattentionLine;
		}
		public String getRecipientLine() {
			return recipientLine;
		}
		public String getLine1() {
			return line1;
		}
		public String getCity() {
			return city;
		}
		public String getStateOrProvince() {
			return stateOrProvince;
		}
		public String getPostalCode() {
			return postalCode;
		}
		public String getCountry() {
			return country;
		}

	}
}
