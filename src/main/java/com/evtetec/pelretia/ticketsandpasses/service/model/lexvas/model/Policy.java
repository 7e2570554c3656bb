/*
 * Holds a policy's id, name, group, subgroup and a map of nested Description objects, each with an
 * int id, key, text, type and optional usage type. Both classes set every field in their
 * constructors and expose only getters.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.lexvas.model;

import com.evtetec.pelretia.ticketsandpasses.service.model.UsageType;
import com.google.common.base.Optional;

import java.util.Map;

public class Policy {

	private String id;
	private String name;
	/**
	 * Keyed by string and stored as passed, so the caller's map is shared, not copied.
	 */
	private Map<String, Description> descriptions;
	private String group;
	private String subgroup;
	
	public Policy(String id, String name, Map<String, Policy.Description> descriptions,
			String group, String subgroup) {
		this.id = id;
		this.name = name;
		this.descriptions = descriptions;
		this.group = group;
		this.subgroup = subgroup;
	}
	
	
	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
	
	public Map<String, Description> getDescriptions() {
		return descriptions;
	}

	public String getGroup() {
		return group;
	}

	public String getSubgroup() {
		return subgroup;
	}


	public static class Description {
		private int id;
		private String key;
		private String text;
		private String type;
		/**
		 * The constructor wraps this with Optional.fromNullable, so a null usage type becomes
		 * absent and getUsageType never returns null.
		 */
		private Optional<UsageType> usageType;

		public Description(int id, String key, String text, String type, UsageType usageType) {
			this.id = id;
			this.key = key;
			this.text = text;
			this.type = type;
			this.usageType = Optional.fromNullable(usageType);
		}

		public int getId() {
			return id;
		}

		public String getKey() {
			return key;
		}

		public String getText() {
			return text;
		}

		public String getType() {
			return type;
		}

		public Optional<UsageType> getUsageType() {
			return usageType;
		}

	}
}
