package com.evtetec.pelretia.profile_ui.ui.input;

import android.content.Context;
import android.util.AttributeSet;

import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.model.Country;
import com.evtetec.pelretia.profile_ui.utils.ProfileSorter;
import com.evtetec.pelretia.service.model.country.CountryList;
import com.evtetec.pelretia.support.input.PickerTextField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picker text field listing the countries of the stored dynamic country list, US, CA and GB
 * first.
 */
public class CountryPickerTextField extends PickerTextField<Country> {

    public CountryPickerTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadCountries(context);
    }

    /**
     * Selects the entry whose ISO code matches the given code. If nothing matches, including a
     * null code, the selection stays as it was.
     */
    public void setSelectedCountryByCode(String countryCode) {
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].getCode().equals(countryCode)) {
                setSelectedEntry(entries[i]);
                break;
            }
        }
    }

    private void loadCountries(Context context) {
        List<Country> countries = new ArrayList<>();
        CountryList countryList = Country.getDynamicCountryList(context);
        if (countryList != null && countryList.getCountries() != null) {
            for (CountryList.CountryBean bean : countryList.getCountries()) {
                // Without a code the entry could never be matched or submitted.
                if (bean.getIsoCountryCode2() != null && bean.getName() != null) {
                    countries.add(new Country(bean.getName(), bean.getIsoCountryCode2()));
                }
            }
        }
        Collections.sort(countries, ProfileSorter.getCountryByCountryCodeComparator(context));

        loadContent(countries.toArray(new Country[0]), context.getString(R.string.select_country), context);
    }
}
