/*
 * Supplies a single header row that shows a park icon glyph chosen from the selected park. The
 * adapter instance is also the bound item, so onBindViewHolder reads the park from the item passed
 * in.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;

public class DLRFastPassNoParkHopperHeaderTextAdapter implements DelegateAdapter<DLRFastPassNoParkHopperHeaderTextAdapter.TextViewHolder, DLRFastPassNoParkHopperHeaderTextAdapter>, RecyclerViewType {

    private FastPassPark selectedPark;
    private Context context;

    public DLRFastPassNoParkHopperHeaderTextAdapter(FastPassPark selectedPark, Context context) {
        this.selectedPark = selectedPark;
        this.context = context;
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TextViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, DLRFastPassNoParkHopperHeaderTextAdapter item) {
        // Park names are string resource ids, so == compares ids: the Disneyland California park
        // name shows the resort icon, and any other park shows the California adventure icon.
        if (item.selectedPark.getName() == R.string.disneyland_california_park) {
            holder.parkIcon.setText(R.string.icon_disney_resort);
        } else {
            holder.parkIcon.setText(R.string.icon_california_adventure);
        }
    }

    @Override
    public int getViewType() {
        // A constant view type, identical for every instance.
        return 19999;
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {

        public final TextView parkIcon;

        TextViewHolder(final ViewGroup parent) {
            // Inflates the text layout without attaching it to the parent; the icon is a TextView
            // whose text is an icon string.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_openingday_text, parent, false));

            parkIcon = (TextView) itemView.findViewById(R.id.imageViewParkIcon);
        }
    }
}
