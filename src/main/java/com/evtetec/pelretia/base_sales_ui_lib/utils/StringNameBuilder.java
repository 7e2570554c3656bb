package com.evtetec.pelretia.base_sales_ui_lib.utils;

import com.evtetec.pelretia.service.model.PersonName;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

/**
 * Create a string name based on the provided {@link com.evtetec.pelretia.service.model.PersonName}<p>.
 *
 * You must call the need methods to specify what field you would like included in the
 * name and then call {@link #buildStringName()} to build the string.
 */
public class StringNameBuilder {

    /**
     * Set after the first part that is not empty, so the result has no leading space and one space
     * between parts.
     */
    private boolean prependSpace = false;
    /**
     * Nothing in this class sets needTitle or needSuffix, so the title and suffix are never
     * included.
     */
    private boolean needTitle;
    private boolean needFirstName;
    private boolean needMiddleName;
    private boolean needLastName;
    private boolean needSuffix;
    private final PersonName personName;
    private StringBuilder nameBuilder;

    /**
     * Default constructor. You must pass in a non null
     * {@link com.evtetec.pelretia.service.model.PersonName}
     *
     * @param personName not null.
     */
    public StringNameBuilder(PersonName personName) {
        this.personName = Preconditions.checkNotNull(personName, "personName == null");
        nameBuilder = new StringBuilder();
    }

    /**
     * We want the first name included in the final {@link #buildStringName()}.
     *
     * @return {@link com.evtetec.pelretia.base_sales_ui_lib.utils.StringNameBuilder} for chaining.
     */
    public StringNameBuilder needFirstName() {
        needFirstName = true;
        return this;
    }

    /**
     * We want the middle name included in the final {@link #buildStringName()}.
     *
     * @return {@link com.evtetec.pelretia.base_sales_ui_lib.utils.StringNameBuilder} for chaining.
     */
    public StringNameBuilder needMiddleName() {
        needMiddleName = true;
        return this;
    }

    /**
     * We want the last name included in the final {@link #buildStringName()}.
     *
     * @return {@link com.evtetec.pelretia.base_sales_ui_lib.utils.StringNameBuilder} for chaining.
     */
    public StringNameBuilder needLastName() {
        needLastName = true;
        return this;
    }

    /**
     * Builds the string according to what settings you have called.
     *
     * @return a human ready name that is friendly and not <code>null</code>.
     */
    public String buildStringName() {
        nameBuilder.setLength(0);
        prependSpace = false;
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

    private void addSpaceAndNameToBuilder(Optional<String> name) {
        // Absent, null or empty parts are skipped with no extra space. First "Ann", an empty
        // middle name and last "Lee" give "Ann Lee". If no part is added, the result is "".
        if (name.isPresent() && !Strings.isNullOrEmpty(name.get())) {
            if (prependSpace) {
                nameBuilder.append(" ");
            }
            prependSpace = true;
            nameBuilder.append(name.get());
        }
    }
}
