/*
 * Renders a row of category tabs and highlights one of them. index holds the selected layout
 * position, and setSelection changes it and rebinds every row. convert draws each tab's icon in
 * one of three ways, then styles the title by whether the row is selected.
 */
package com.evtetec.pelretia.facilityui.fragments.finders.adapters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.evtetec.pelretia.facility.dto.FacilityCategoryDTO
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.adapters.FacilityBaseAdapter
import com.evtetec.pelretia.facilityui.adapters.FacilityBaseHolder
import com.evtetec.pelretia.support.font.DisneyFonts
import com.squareup.picasso.Picasso

class FacilityCategoryAdapter(val context: Context, layoutId: Int, data: List<FacilityCategoryDTO>)
    : FacilityBaseAdapter<FacilityCategoryDTO>(context, layoutId, data) {
    /**
     * Starts at 1, so the second row shows as selected until setSelection is called.
     */
    var index = 1

    override fun convert(holderFacility: FacilityBaseHolder,
                         position: Int) {
        val layoutPosition = holderFacility.layoutPosition
        // Both the selection test and data lookups use the holder's layoutPosition, not the
        // position argument.
        val isSelect = layoutPosition == index

        val icon = holderFacility.getView(R.id.facilityTypeIcon) as TextView
        val imageView = holderFacility.getView(R.id.facilityTypeImage) as ImageView
        val title = holderFacility.getView(R.id.facilityTypeTitle) as TextView

        // A key of exactly "NearBy" always uses the two bundled drawables, whatever its image
        // fields hold.
        if (data[layoutPosition].key.equals("NearBy")) {
            icon.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            if (isSelect) {
                imageView.setImageResource(R.drawable.nearby_select)
            } else {
                imageView.setImageResource(R.drawable.nearby_unselect)
            }
        } else if (!TextUtils.isEmpty(data[layoutPosition].image) && !TextUtils.isEmpty(data[layoutPosition].disabledImage)) {
            icon.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            if (isSelect) {
                Picasso.get().load(data[layoutPosition].image).config(Bitmap.Config.RGB_565).into(imageView)
            } else {
                Picasso.get().load(data[layoutPosition].disabledImage).config(Bitmap.Config.RGB_565).into(imageView)
            }
        } else {
            // Fallback: the icon is drawn as text, colored shdr_mulan_gray when selected and
            // shdr_mulan_gray_forty otherwise.
            icon.visibility = View.VISIBLE
            imageView.visibility = View.GONE

            if (isSelect) {
                icon.setTextColor(context.getColor(R.color.shdr_mulan_gray))
            } else {
                icon.setTextColor(context.getColor(R.color.shdr_mulan_gray_forty))
            }
            if (TextUtils.isEmpty(data[layoutPosition].icon)) {
                // INVISIBLE, unlike GONE, keeps the icon's space in the layout.
                icon.visibility = View.INVISIBLE
            } else {
                icon.visibility = View.VISIBLE
                // The icon is a glyph code rendered as an HTML character reference
                icon.text = Html.fromHtml("&#" + data[layoutPosition].icon + ";")
            }
        }

        // Selected titles get the heavy typeface in bold; other titles get the roman typeface at
        // normal weight with the sixty color.
        if (isSelect) {
            title.setTextColor(context.getColor(R.color.shdr_mulan_gray))
            title.setTypeface(DisneyFonts.getAvenirHeavyTypeface(context), Typeface.BOLD)
        } else {
            title.setTextColor(context.getColor(R.color.shdr_mulan_gray_sixty))
            title.setTypeface(DisneyFonts.getAvenirRomanTypeface(context), Typeface.NORMAL)
        }
        title.text = data[layoutPosition].name
    }

    fun setSelection(index: Int) {
        this.index = index
        // Rebinding every row redraws both the previously selected tab and the new one.
        notifyDataSetChanged()
    }
}
