/*
 * Two fixed gender values with no fields or methods of their own.
 */
package com.evtetec.pelretia.service.model;

public enum Gender {
    MALE,
    FEMALE
}
