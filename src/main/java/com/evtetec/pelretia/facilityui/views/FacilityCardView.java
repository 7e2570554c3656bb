/*
 * Shows a facility as a card: an inflated layout holds an animated image, a title, body text, and
 * a placeholder text with an icon. Title, text and image can come from XML attributes at
 * construction. Alternatively, setFacility fills the title, the type's finder icon and the content
 * description from a facility, then starts loading its detail image. setCardImage loads a URL with
 * Picasso. On success it hides the placeholder text, resizes the image to 16:9 once laid out and
 * clears a tag; on failure it stores the URL in that tag.
 */
package com.evtetec.pelretia.facilityui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.views.AnimatedImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Card view showing a facility's image, title and text
 */
public class FacilityCardView extends CardView {

    private AnimatedImageView animatedImageView;
    private TextView cardTitle;
    private TextView cardText;
    private TextView placeHolderText;
    private TextView placeHolderTextIcon;
    private FacilityTypeContainer facilityTypeContainer;

    // For using as regular view
    public FacilityCardView(Context context) {
        this(context, null);
    }

    // For using as XML layout
    public FacilityCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // For using as XML layout with style base
    public FacilityCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);

        // The application object must implement FacilityUIComponentProvider, or this cast throws
        // ClassCastException. It runs after init, which does not use the container.
        facilityTypeContainer = ((FacilityUIComponentProvider) context.getApplicationContext()).getFacilityUiComponent().getFacilityTypeContainer();
    }

    private void init(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this card and the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.view_facility_card, this, true);

        setCardElevation(getResources().getDimension(R.dimen.facility_card_elevation));

        animatedImageView = findViewById(R.id.animated_image_view);

        cardTitle = findViewById(R.id.facility_card_title);
        cardText = findViewById(R.id.facility_card_text);

        placeHolderText = findViewById(R.id.cardview_placeholder_text);
        placeHolderTextIcon = findViewById(R.id.cardview_placeholder_icon);

        // Programmatic construction passes null attrs and skips the XML values.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FacilityCardView);

            cardTitle.setText(typedArray.getString(R.styleable.FacilityCardView_card_title));
            cardText.setText(typedArray.getString(R.styleable.FacilityCardView_card_content));

            // -1 marks a missing image attribute, in which case the image view keeps its default.
            int imageId = typedArray.getResourceId(R.styleable.FacilityCardView_card_image, -1);
            if (imageId != -1) {
                animatedImageView.setImage(imageId);
            }

            typedArray.recycle();
        }
    }

    public void setFacility(Facility facility) {
        //fill out the details
        cardTitle.setText(Html.fromHtml(facility.getName()));
        FacilityType facilityType = facilityTypeContainer.lookupByFacility(facility);
        // The placeholder text and icon are shown each time a facility is set. A successful image
        // load later hides the text but leaves the icon visible.
        placeHolderTextIcon.setText(facilityType.getFinderIcon());
        placeHolderTextIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.finder_icon_default));
        placeHolderText.setVisibility(View.VISIBLE);
        placeHolderTextIcon.setVisibility(View.VISIBLE);

        ContentDescriptionBuilder builder = new ContentDescriptionBuilder(getContext());
        builder.appendWithSeparator(Html.fromHtml(facility.getName()).toString())
                .appendWithSeparator(getContext().getString(R.string.facility_card_learn_more));
        // Screen readers hear the name, then the learn-more string, joined with the builder's
        // separator.
        setContentDescription(builder.toString());
        // Load the facility's detail image into the card
        setCardImage(facility.getDetailImageUrl());
    }

    /**
     * Sets the url of the image to the internal animated image view.
     * When setting a card image to the internal animated image view, we set the tag in the FacilityCardView as well.
     * The tag is set to the url only if {@link Callback#onError(Exception)} is called, otherwise the tag is null
     * because {@link Callback#onSuccess()} is called, meaning the card image has been set correctly.
     */
    public void setCardImage(final String url) {
        // RGB_565 stores two bytes per pixel and no alpha, half the memory of ARGB_8888.
        Picasso.get()
                .load(url)
                .config(Bitmap.Config.RGB_565)
                .into(animatedImageView.getStaticImageView(), new Callback() {
                    @Override
                    public void onSuccess() {
                        placeHolderText.setVisibility(View.GONE);
                        setCardImageRatio();
                        // The tag is keyed by this card's own id, and View.setTag(int, Object)
                        // requires that key to be an application resource id.
                        setTag(getId(), null);
                    }

                    @Override
                    public void onError(Exception e) {
                        // The stored URL marks the card as failed to load and can be read back
                        // with getTag(getId()).
                        setTag(getId(), url);
                    }
                });
    }

    public void setCardTitle(String title) {
        cardTitle.setText(title);
    }

    public void setCardText(String text) {
        cardText.setText(text);
    }

    /**
     * Returns whatever the title view shows, including text rendered from HTML, as a plain String.
     */
    public String getTitle() {
        return cardTitle.getText().toString();
    }

    /**
     * Posted so the width is read after the pending layout pass. The height is width * 9 / 16 with
     * integer division, e.g. 330px gives 2970 / 16 = 185.
     */
    private void setCardImageRatio() {
        animatedImageView.post(new Runnable() {
            @Override
            public void run() {
                int newWidth = animatedImageView.getWidth();
                int newHeight = (newWidth * 9) / 16;
                animatedImageView.getLayoutParams().height = newHeight;
                animatedImageView.requestLayout();
            }
        });
    }
}
