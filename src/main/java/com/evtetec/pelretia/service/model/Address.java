/*
 * Holds a postal address as nine strings and compares addresses by their content rather than by
 * id. Addresses are created directly or through the nested AddressBuilder, whose build passes its
 * fields to the nine-argument constructor, so both paths apply the same empty-to-null rule.
 * Equality checks the seven address fields through compareOnlyFields plus type. There are no
 * setters, so changing an address means copying it into a builder and building again.
 */
package com.evtetec.pelretia.service.model;

import com.google.common.base.Objects;
import com.google.common.base.Strings;

import java.io.Serializable;

public class Address implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * Expected values for type, though nothing here restricts type to these two.
     */
    public static final String BILLING_TYPE = "BILLING";
    public static final String SHIPPING_TYPE = "SHIPPING";

    private String addressGuid;
    private String postalCode;
    private String stateProvince;
    private String line1;
    private String line2;
    private String line3;
    private String type;
    private String country;
    private String city;

    public Address() {
        super();
    }
    
    /**
     * This Constructor is deprecated. Use {@link AddressBuilder} instead
     * 
     */
    @Deprecated
    public Address(String addressGuid, String postalCode, String stateOrProvince,
            String line1, String line2, String line3,
            String type, String country, String city) {
    	// Only stateOrProvince, line2 and line3 are normalized, with null or empty becoming null,
    	// so "" or null for line2 gives equal addresses; an empty postalCode or city is kept as ""
    	// and differs from null.
    	this.addressGuid = addressGuid;
		this.postalCode = postalCode;
		if (!Strings.isNullOrEmpty(stateOrProvince)) {
			this.stateProvince = stateOrProvince;
		}
		this.line1 = line1;
		if (!Strings.isNullOrEmpty(line2)) {
			this.line2 = line2;
		}
		if (!Strings.isNullOrEmpty(line3)) {
			this.line3 = line3;
		}
		this.type = type;
        this.country = country;
        this.city = city;
	}
    

    @Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		
		// Comparing classes rather than using instanceof means an instance of a subclass is never
		// equal to a plain Address.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		
		Address that = (Address) o;
		
		// addressGuid takes no part, so two records with different ids but the same fields and
		// type are equal.
		return this.compareOnlyFields(that) && Objects.equal(this.type, that.type);
	}

	@Override
    public int hashCode() {
        // Built from the fields that equals compares and leaving out addressGuid, so equal
        // addresses get the same hash.
        return Objects.hashCode(this.postalCode, this.stateProvince, this.type, this.line1,
        		this.line2, this.line3, this.type, this.country, this.city);
    }
	
    
    /**
     * 
     * Builder class for Address.
     *
     */
    public static class AddressBuilder {
    	private String addressId;
		private String postalCode;
		private String stateOrProvince;
		private String line1;
		private String line2;
		private String line3;
		private String country;
		private String city;
		private String type;
		
        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }

        public void setStateOrProvince(String stateOrProvince) {
            this.stateOrProvince = stateOrProvince;
        }

        public void setLine1(String line1) {
            this.line1 = line1;
        }

        public void setLine2(String line2) {
            this.line2 = line2;
        }

        public void setLine3(String line3) {
            this.line3 = line3;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public AddressBuilder() {}
        
        /**
         * Copies every field of an existing address, so a caller can change one field and build a
         * modified copy without touching the original.
         */
        public AddressBuilder(Address address) {
        	this.addressId = address.getId();
        	this.postalCode = address.getPostalCode();
        	this.stateOrProvince = address.getStateOrProvince();
        	this.line1 = address.getLine1();
        	this.line2 = address.getLine2();
        	this.line3 = address.getLine3();
        	this.country = address.getCountry();
        	this.city = address.getCity();
        	this.type = address.getType();
        }
        
        public Address build() {
        	// Each call makes a new Address, so one builder can produce several instances.
        	return new Address(this);
        }
    }
    
    /**
     * To create instances, clients should use {@link AddressBuilder}
     * 
     * @param builder
     */
    public Address(final AddressBuilder builder) {
		// Delegating to the nine-argument constructor applies its empty-to-null rule to builder
		// values too; the argument order puts type before country and city.
		this(builder.addressId, builder.postalCode, builder.stateOrProvince, builder.line1, builder.line2, 
				builder.line3, builder.type, builder.country, builder.city);
    }
    
    /**
     * Compares only the address fields, ignoring the id and the type.
	 * 
	 */
	public boolean compareOnlyFields(Address other) {
		// A null argument counts as different rather than throwing, and matches are exact and
		// case-sensitive, unlike the case-insensitive checks in AddressValidationResponse.
		if (other == null) {
			return false;
		}
		return Objects.equal(this.postalCode, other.postalCode) &&
				Objects.equal(this.stateProvince, other.stateProvince) &&
				Objects.equal(this.line1, other.line1) &&
				Objects.equal(this.line2, other.line2) &&
				Objects.equal(this.line3, other.line3) &&
				Objects.equal(this.country, other.country) &&
				Objects.equal(this.city, other.city);
	}

    public String getId() {
        return this.addressGuid;
    }

    public String getPostalCode() {
        return this.postalCode;
    }

    public String getStateOrProvince() {
        return this.stateProvince;
    }

    public String getLine1() {
        return this.line1;
    }

    public String getLine2() {
        return this.line2;
    }

    public String getLine3() {
        return this.line3;
    }

    public String getType() {
        return this.type;
    }
    
    public String getCountry() {
        return this.country;
    }

    public String getCity() {
        return this.city;
    }
    
}
