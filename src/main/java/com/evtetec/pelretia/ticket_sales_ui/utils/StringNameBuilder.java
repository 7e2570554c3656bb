package com.evtetec.pelretia.ticket_sales_ui.utils;

import com.evtetec.pelretia.service.model.PersonName;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

/**
 * Helper class to build a name string from multiple person name components. After constructing the builder, the
 * {@link com.evtetec.pelretia.ticket_sales_ui.utils.StringNameBuilder#buildStringName} method must be called to retrieve
 * the name string.
 */
public class StringNameBuilder {
    private StringBuilder nameBuilder;
    private final PersonName personName;
    /**
     * Stays false until the first part is appended, so the name never starts with a space.
     */
    private boolean prependSpace = false;
    private boolean needTitle;
    private boolean needFirstName;
    private boolean needMiddleName;
    private boolean needLastName;
    private boolean needSuffix;

    /**
     * Constructor
     *
     * @param personName {@link PersonName}
     */
    public StringNameBuilder(final PersonName personName) {
        // A null name fails here with NullPointerException rather than later in buildStringName.
        this.personName = Preconditions.checkNotNull(personName, "personName == null");
        nameBuilder = new StringBuilder();
    }

    /**
     * Add the first name to the name string
     *
     * @return this builder
     */
    public StringNameBuilder needFirstName() {
        needFirstName = true;
        return this;
    }

    /**
     * Add the middle name to the name string
     *
     * @return this builder
     */
    public StringNameBuilder needMiddleName() {
        needMiddleName = true;
        return this;
    }

    /**
     * Add the last name to the name string
     *
     * @return this builder
     */
    public StringNameBuilder needLastName() {
        needLastName = true;
        return this;
    }

    /**
     * Build the name string from the components set in the builder
     *
     * @return the name string
     */
    public String buildStringName() {
        nameBuilder.setLength(0);
        prependSpace = false;

        // Parts are always appended as title, first, middle, last, suffix, whatever order the need
        // methods were called in.
        if (needTitle) {
            addSpaceAndNameToBuilder(personName.getTitle());
        }
        if (needFirstName) {
            addSpaceAndNameToBuilder(personName.getFirstName());
        }
        if (needMiddleName) {
            addSpaceAndNameToBuilder(personName.getMiddleName());
        }

        if (needLastName) {
            addSpaceAndNameToBuilder(personName.getLastName());
        }
        if (needSuffix) {
            addSpaceAndNameToBuilder(personName.getSuffix());
        }
        return nameBuilder.toString();
    }

    /**
     * Method used to optionally add the name component to the name string.
     *
     * @param namePart Optional name part. Only name parts that are present in the Optional will be added.
     */
    private void addSpaceAndNameToBuilder(final Optional<String> namePart) {

        // Absent or empty parts add neither text nor a separator. First "Ann", empty middle and
        // last "Lee" give "Ann Lee", with one space.
        if (namePart.isPresent() && !Strings.isNullOrEmpty(namePart.get())) {
            if (prependSpace) {
                nameBuilder.append(" ");
            }
            prependSpace = true;
            nameBuilder.append(namePart.get());
        }
    }
}
