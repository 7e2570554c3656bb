package com.evtetec.pelretia.service.dto;

/**
 * Represents a profile record
 */
public class ProfileDTO {
    /**
     * Plain strings and objects are null when their key is missing.
     */
    private String swid;
    private String type;
    private String avatarId;
    private NameDTO name;
    /**
     * Primitive int, so a missing age reads as 0 and cannot be told apart from a real zero.
     */
    private int age;

    /**
     * {@return the SWID}
     */
    public String getSwid() {
        return swid;
    }

    /**
     * {@return the type}
     */
    public String getType() {
        return type;
    }

    /**
     * {@return the avatarId}
     */
    public String getAvatarId() {
        return avatarId;
    }

    /**
     * {@return the name}
     */
    public NameDTO getName() {
        // Can be null. Check it before calling getFirstName or getLastName.
        return name;
    }

    /**
     * {@return the age}
     */
    public int getAge() {
        return age;
    }

    /**
     * Represents a name
     */
    public static class NameDTO {
        private String firstName;
        private String lastName;

        /**
         * {@return the first name}
         */
        public String getFirstName() {
            return firstName;
        }

        /**
         * {@return the last name}
         */
        public String getLastName() {
            return lastName;
        }
    }
}
