/*
 * Checks that CountryPickerTextField builds its choices from the country list stored in shared
 * preferences. The tests write that JSON under the key ProfileUtils supplies, build the field, and
 * read the adapter of its title dialog. A second part checks selecting a country by ISO code,
 * including an unknown code.
 */
package com.evtetec.pelretia.profile_ui.ui.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.widget.ListAdapter;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.profile_ui.utils.ProfileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The country picker offers the stored dynamic country list, US, Canada and the UK first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountryPickerTextFieldTest {

    /**
     * Wraps the array in an object under countries before storing it under the dynamic country
     * list key.
     */
    private static void storeCountries(Context context, String countriesJson) {
        SharedPreferenceUtility.putString(context, ProfileUtils.getDynamicCountryListKey(context),
                "{\"countries\":" + countriesJson + "}");
    }

    private static ListAdapter offered(CountryPickerTextField field) {
        // create() is called first so the dialog builds its list view before the adapter is read.
        field.getTitleDialog().create();
        return field.getTitleDialog().getListView().getAdapter();
    }

    @Test
    public void entriesComeFromTheStoredListWithUsCanadaAndUkFirst() {
        Context context = RuntimeEnvironment.getApplication();
        storeCountries(context, "[{\"name\":\"France\",\"phoneCode\":\"33\",\"isoCountryCode2\":\"FR\"},"
                + "{\"name\":\"United Kingdom\",\"phoneCode\":\"44\",\"isoCountryCode2\":\"GB\"},"
                + "{\"name\":\"Mainland China\",\"phoneCode\":\"86\",\"isoCountryCode2\":\"CN\"},"
                + "{\"name\":\"Canada\",\"phoneCode\":\"1\",\"isoCountryCode2\":\"CA\"},"
                + "{\"name\":\"United States\",\"phoneCode\":\"1\",\"isoCountryCode2\":\"US\"},"
                + "{\"name\":\"No code\",\"phoneCode\":\"0\"}]");

        CountryPickerTextField field = new CountryPickerTextField(context, null);
        ListAdapter offered = offered(field);
        // Six entries are stored but five are expected, and the only entry lacking isoCountryCode2
        // is the one left out.
        assertEquals(5, offered.getCount());
        // United States, Canada and United Kingdom must lead in that order, although the stored
        // list has them fifth, fourth and second.
        assertEquals("United States", offered.getItem(0).toString());
        assertEquals("Canada", offered.getItem(1).toString());
        assertEquals("United Kingdom", offered.getItem(2).toString());

        assertNull(field.getSelectedEntry());
        field.setSelectedCountryByCode("CN");
        assertEquals("Mainland China", field.getSelectedEntry().getName());
        // An unknown code leaves the previous selection, CN, in place.
        field.setSelectedCountryByCode("XX");
        assertEquals("CN", field.getSelectedEntry().getCode());
    }

    @Test
    public void nothingIsOfferedBeforeTheListIsStored() {
        // With nothing stored under the key, the adapter is empty.
        assertEquals(0, offered(new CountryPickerTextField(RuntimeEnvironment.getApplication(), null)).getCount());
    }
}
