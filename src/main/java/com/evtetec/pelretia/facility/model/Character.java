package com.evtetec.pelretia.facility.model;

import java.io.Serializable;

/**
 * Model business entity for a Disney character
 */
public final class Character implements Serializable {

    /**
     * Changing this makes previously serialized characters fail to deserialize.
     */
    private static final long serialVersionUID = 5746126485395382319L;

    private final String bannerUrl;
    private final String thumbnailUrl;
    private final String characterId;
    private final String description;
    private final String recoveryBannerUrl;
    private final String recoveryThumbnailUrl;
    private final String name;
    private final String avatarSmall;
    private final String avatarLarge;

    /**
     * Private constructor
     *
     * @param builder The builder from where the object is built
     */
    private Character(Builder builder) {
        // Fields are copied once at build time, so later builder calls do not reach this instance.
        bannerUrl = builder.bannerUrl;
        thumbnailUrl = builder.thumbnailUrl;
        characterId = builder.characterId;
        description = builder.description;
        recoveryBannerUrl = builder.recoveryBannerUrl;
        recoveryThumbnailUrl = builder.recoveryThumbnailUrl;
        name = builder.name;
        avatarSmall = builder.avatarSmall;
        avatarLarge = builder.avatarLarge;
    }

    /**
     * Get banner url for this character
     *
     * @return The banner url for this character
     */
    public String getBannerUrl() {
        return bannerUrl;
    }

    /**
     * Get thumbnail url for this character
     *
     * @return The thumbnail url for this character
     */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * Gets the character identifier.
     *
     * @return the characterId the character identifier.
     */
    public String getCharacterId() {
        return characterId;
    }

    public String getAvatarSmall() {
        return avatarSmall;
    }

    public String getAvatarLarge() {
        return avatarLarge;
    }

    /**
     * Gets character description.
     *
     * @return the description the character description.
     */
    public String getDescription() {
        return description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match. The class is final, so a subclass can never compare equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // This is always true once the class check above has passed.
        if (o instanceof Character) {
            Character character = (Character) o;

            // Identity is characterId alone, so characters with the same id but different names or
            // urls are equal. A null characterId throws NullPointerException here.
            return characterId.equals(character.characterId);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Must use exactly the fields equals uses. A null characterId throws here too.
        return characterId.hashCode();
    }

    /**
     * Builder class for {@link Character}
     */
    public static class Builder {

        private String bannerUrl;
        private String thumbnailUrl;
        private String characterId;
        private String description;
        private String recoveryBannerUrl;
        private String recoveryThumbnailUrl;
        private String name;
        private String avatarSmall;
        private String avatarLarge;

        /**
         * Set banner url for this character
         *
         * @param url The banner url to apply
         * @return The {@link Builder} instance
         */
        public Builder bannerUrl(String url) {
            bannerUrl = url;

            return this;
        }

        /**
         * Set thumbnail url for this character
         *
         * @param url The thumbnail url to apply
         * @return The {@link Builder} instance
         */
        public Builder thumbnailUrl(String url) {
            thumbnailUrl = url;

            return this;
        }

        /**
         * Sets the character identifier.
         *
         * @param characterId the identifier of the character
         * @return returns this builder
         */
        public Builder characterId(String characterId) {
            // The id set here alone decides equality and hash code of the built character.
            this.characterId = characterId;

            return this;
        }

        /**
         * Sets the character description.
         *
         * @param description the description of the character
         * @return returns this builder
         */
        public Builder description(String description) {
            this.description = description;

            return this;
        }

        /**
         * Sets the character name.
         *
         * @param name the name of the character
         * @return returns this builder
         */
        public Builder name(String name) {
            this.name = name;

            return this;
        }

        /**
         * Sets the character small avatar.
         *
         * @param avatarSmall the small avatar of the character
         * @return returns this builder
         */
        public Builder avatarSmall(String avatarSmall) {
            this.avatarSmall = avatarSmall;

            return this;
        }

        /**
         * Sets the character large avatar.
         *
         * @param avatarLarge the large avatar of the character
         * @return returns this builder
         */
        public Builder avatarLarge(String avatarLarge) {
            this.avatarLarge = avatarLarge;

            return this;
        }

        /**
         * Builds a new Character object from given parameters
         *
         * @return The built {@link Character} object
         */
        public Character build() {
            // Nothing is checked. Unset fields, characterId included, stay null, and such a
            // character cannot be compared or hashed without an exception.
            return new Character(this);
        }
    }

    /**
     * Gets Character name
     *
     * @return the name the character name.
     */
    public String getName() {
        return name;
    }
}
