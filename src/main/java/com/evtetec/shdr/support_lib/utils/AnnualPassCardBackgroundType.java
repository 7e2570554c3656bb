package com.evtetec.shdr.support_lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evtetec.shdr.support_lib.R;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

/**
 * Maps an annual pass type string to the head background and logo drawables for a card. Each
 * constant's execute applies that pair to the card's views.
 */
public enum AnnualPassCardBackgroundType {


    GOLD_PASS_BACKGROUND("shdr-sunday-weekday-annual-pass") {
        @Override
        public void execute(final AnnualPassCardBuilder annualPassCardBuilder) {
            setPassCardBackgroundByType(annualPassCardBuilder,
                    R.drawable.gold_pass_head_bg,
                    R.drawable.gold_mickey_icon);
        }
    },
    SILVER_PASS_BACKGROUND("shdr-sunday-annual-pass") {
        @Override
        public void execute(final AnnualPassCardBuilder annualPassCardBuilder) {
            setPassCardBackgroundByType(annualPassCardBuilder,
                    R.drawable.silver_pass_head_bg,
                    R.drawable.silver_mickey_icon);
        }
    },
    DIAMOND_PASS_BACKGROUND("shdr-anyday-annualpass") {
        @Override
        public void execute(final AnnualPassCardBuilder annualPassCardBuilder) {
            setPassCardBackgroundByType(annualPassCardBuilder,
                    R.drawable.diamond_pass_head_bg,
                    R.drawable.diamond_mickey_icon);
        }
    },
    /**
     * Fallback for a null or unrecognized pass type. It uses its own head background but reuses
     * the gold logo icon.
     */
    DEFAULT_PASS_BACKGROUND("default") {
        @Override
        public void execute(final AnnualPassCardBuilder annualPassCardBuilder) {
            setPassCardBackgroundByType(annualPassCardBuilder,
                    R.drawable.default_pass_head_bg,
                    R.drawable.gold_mickey_icon);
        }
    };

    /**
     * Annual Pass types:
     * GOLD: shdr-sunday-weekday-annual-pass
     * SILVER: shdr-sunday-annual-pass
     * DIAMOND: shdr-anyday-annualpass
     * DEFAULT: no annual pass
     */
    private String passType;

    AnnualPassCardBackgroundType (final String passType) {
        this.passType = passType;
    }

    public String getPassType() {
        return passType;
    }

    /**
     * Applies this constant's drawables to the builder's views. It does nothing when the builder
     * or its context is null.
     */
    public abstract void execute(final AnnualPassCardBuilder annualPassCardBuilder);

    /**
     * Sets the annual pass card background depending on the annual pass type defined in
     * AnnualPassCardBuilder.
     *
     * @param annualPassCardBuilder Instance of AnnualPassCardBuilder
     */
    public static void setPassCardBackground(final AnnualPassCardBuilder annualPassCardBuilder) {
        // A null builder or context leaves the views untouched, with not even the default styling
        // applied.
        if (annualPassCardBuilder != null && annualPassCardBuilder.getContext() != null) {
            final String passType = annualPassCardBuilder.getPassType();
            if (passType != null) {
                boolean isPassTypeDefault = true;
                for (final AnnualPassCardBackgroundType annualPassCardBackgroundType :
                        AnnualPassCardBackgroundType.values()) {
                    // Exact, case-sensitive match where the first constant in declaration order
                    // wins, so pass type strings must stay unique. A literal "default" also
                    // matches DEFAULT_PASS_BACKGROUND here.
                    if (passType.equals(annualPassCardBackgroundType.getPassType())) {
                        annualPassCardBackgroundType.execute(annualPassCardBuilder);
                        isPassTypeDefault = false;
                        break;
                    }
                }
                // Any non-null string matching no constant falls back to the default background.
                if (isPassTypeDefault) {
                    DEFAULT_PASS_BACKGROUND.execute(annualPassCardBuilder);
                }
            } else {
                DEFAULT_PASS_BACKGROUND.execute(annualPassCardBuilder);
            }
        }
    }

    /**
     * Sets the annual pass card background and the Disney logo icon depending on the annual
     * pass type.
     *
     * @param annualPassCardBuilder Instance of AnnualPassCardBuilder
     * @param passHeadBackground Annual pass head header drawable
     * @param disneyLogoIcon Disney logo drawable
     */
    private static void setPassCardBackgroundByType(
            final AnnualPassCardBuilder annualPassCardBuilder,
            final int passHeadBackground,
            final int disneyLogoIcon) {
        if (annualPassCardBuilder != null && annualPassCardBuilder.getContext() != null) {
            final Context context = annualPassCardBuilder.getContext();
            // The background is decoded and scaled even when the frame layout is null.
            final Drawable passHeadBackgroundDrawable = getPassBackgroundDrawable(
                    context,
                    passHeadBackground,
                    annualPassCardBuilder.getPassLayoutWidth(),
                    annualPassCardBuilder.getPassLayoutHeight());
            // Each view is optional, and a null one is skipped without affecting the other.
            if (annualPassCardBuilder.getPassBackgroundFrameLayout() != null) {
                annualPassCardBuilder.getPassBackgroundFrameLayout()
                        .setBackground(passHeadBackgroundDrawable);
            }
            if (annualPassCardBuilder.getDisneyLogoImageView() != null) {
                annualPassCardBuilder.getDisneyLogoImageView()
                        .setImageDrawable(context.getDrawable(disneyLogoIcon));
            }
        }
    }

    /**
     * @param context Context
     * @param passHeadBackground Annual pass head header drawable
     * @param width Annual pass layout width
     * @param height Annual pass layout height
     * @return Pass background drawable from drawable resource id
     */
    private static Drawable getPassBackgroundDrawable(final Context context,
                                                      final int passHeadBackground,
                                                      final int width,
                                                      final int height) {

        // Kept as the result when decoding yields no bitmap or no usable target size was given.
        Drawable passHeadBackgroundDrawable = context.getDrawable(passHeadBackground);

        // Attempt to resize bitmap with passed width and height, if fails, keep using
        // original drawable.
        Bitmap passHeadBackgroundBitmap = BitmapFactoryInstrumentation.decodeResource(context.getResources(), passHeadBackground);
        // BitmapFactory returns null when the resource can't be decoded as a bitmap.
        if (passHeadBackgroundBitmap != null) {
            Bitmap resizedPassBackgroundBitMap;
            // A matching size reuses the decoded bitmap as is. Otherwise both dimensions must be
            // positive to scale, so an unset 0x0 size keeps the original drawable.
            if (passHeadBackgroundBitmap.getWidth() == width &&
                    passHeadBackgroundBitmap.getHeight() == height) {
                resizedPassBackgroundBitMap = passHeadBackgroundBitmap;
            } else if (width > 0 && height > 0) {
                // Stretches to the exact layout size without keeping the aspect ratio. For
                // example, a 600x200 resource becomes 1080x400 for a 1080x400 layout.
                resizedPassBackgroundBitMap = Bitmap.createScaledBitmap(passHeadBackgroundBitmap,
                        width, height, true);
            } else {
                resizedPassBackgroundBitMap = null;
            }
            // The decoded bitmap is still in use when it already has the requested size.
            if (resizedPassBackgroundBitMap != passHeadBackgroundBitmap) {
                // Frees the decoded pixels once a scaled copy replaces them or no resize will be
                // used.
                passHeadBackgroundBitmap.recycle();
            }
            if (resizedPassBackgroundBitMap != null) {
                passHeadBackgroundDrawable = new BitmapDrawable(context.getResources(),
                        resizedPassBackgroundBitMap);
            }
        }
        return passHeadBackgroundDrawable;
    }

}
