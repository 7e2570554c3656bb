package com.evtetec.pelretia.profile_ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.model.CountryRegionCode;

import java.util.List;

/**
 * Extends {@link ArrayAdapter} to display a list of countries mapped to their calling code
 */
public class CountryToCountryCodeAdapter extends ArrayAdapter<CountryRegionCode> {
    /**
     * Must be an Activity, because getView casts it to get a layout inflater.
     */
    private Context context;
    private List<CountryRegionCode> countryRegionCodeList;

    /**
     * Construct for the base class. Just call the ArrayAdapter.
     * @param mainContext context used to retrieve the item list
     * @param countryRegionCodeList list of countryRegionCode that are shown
     */
    public CountryToCountryCodeAdapter(final Context mainContext, final List<CountryRegionCode> countryRegionCodeList) {
        super(mainContext, R.layout.country_to_country_code_item, countryRegionCodeList);
        context = mainContext;
        // The same list is passed to ArrayAdapter and kept here. getView reads this reference, so
        // both must stay the same list.
        this.countryRegionCodeList = countryRegionCodeList;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        CountryCodeViewHolder holder;

        // A new row inflates the layout and caches its views in the tag. A recycled row reuses the
        // cached views and skips the lookups.
        if (convertView == null) {
            final LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            convertView = layoutInflater.inflate(R.layout.country_to_country_code_item, parent, false);
            holder = new CountryCodeViewHolder();
            holder.txtCountry = (TextView) convertView.findViewById(R.id.txt_country);
            holder.txtCountryCode = (TextView) convertView.findViewById(R.id.txt_country_code);
            convertView.setTag(holder);
        } else {
            holder = (CountryCodeViewHolder) convertView.getTag();
        }

        final CountryRegionCode dto = countryRegionCodeList.get(position);
        holder.txtCountry.setText(dto.getCountry());
        // The phone code is formatted through the country_code_plus resource, not shown raw.
        holder.txtCountryCode.setText(context.getResources().getString(R.string.country_code_plus, dto.getPhoneCode()));
        return convertView;
    }

    /**
     * class to hold items that should be displayed for each position on the adapter
     */
    class CountryCodeViewHolder {
        TextView txtCountry;
        TextView txtCountryCode;
    }

}
