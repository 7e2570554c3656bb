/*
 * Turns age-group and pass-type strings into display labels, match results and card backgrounds.
 * Age-group labels come from string resources, with "standard" and "adult" sharing one label.
 * getAgeGroupMatchResult compares the group a user selected with the guest's group and returns
 * SUCCESS, REMIND_NOT_BLOCK or REMIND_BLOCK. The card helpers map a PassType to a color or
 * drawable resource id, using 0 for none, and the public setters apply the chosen resource to a
 * view.
 */
package com.evtetec.pelretia.facialpass.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evtetec.pelretia.facialpass.FacialPassConstants.AgeGroupMatchResult;
import com.evtetec.pelretia.facialpass.FacialPassConstants.PassType;
import com.evtetec.pelretia.facialpass.R;

public class PassUtils {
    public static String getAgeGroupName(String ageGroup, Context context) {
        if (TextUtils.isEmpty(ageGroup)) {
            return null;
        }
        // String switches are case-sensitive, so "Adult" or any group not listed gives null, as an
        // empty one does.
        switch (ageGroup) {

            case "standard":
            case "adult":
                return context.getString(R.string.pass_age_group_standard);
            case "child":
                return context.getString(R.string.pass_age_group_child);

            case "senior":
                return context.getString(R.string.pass_age_group_senior);
            case "discount":
                return context.getString(R.string.pass_age_group_discount);
        }
        return null;
    }

    public static String getSpecialAgeGroupName(String ageGroup, Context context) {
        String ageGroupName = null;
        if (TextUtils.isEmpty(ageGroup)) {
            return ageGroupName;
        }
        // Any non-empty group outside these three, including "adult" and unknown values, gets the
        // standard label.
        switch (ageGroup) {
            case "child":
            case "senior":
            case "discount":
                ageGroupName = context.getString(R.string.pass_age_group_selected);
                break;
            default:
                ageGroupName = context.getString(R.string.pass_age_group_standard);
                break;
        }
        return ageGroupName;
    }

    public static AgeGroupMatchResult getAgeGroupMatchResult(String selectedGroup, String guestGroup) {
        // SUCCESS stands when the groups are equal ignoring case, or when no rule below applies.
        AgeGroupMatchResult matchResult = AgeGroupMatchResult.SUCCESS;
        if (TextUtils.isEmpty(selectedGroup)) {
            // Empty inputs default to a standard selection and an adult guest, so two empty inputs
            // give SUCCESS through the standard case.
            selectedGroup = "standard";
        }
        if (TextUtils.isEmpty(guestGroup)) {
            guestGroup = "adult";
        }
        // A "kid" guest only ever gets a reminder, whatever group was selected.
        if ("kid".equalsIgnoreCase(guestGroup)) {
            matchResult = AgeGroupMatchResult.REMIND_NOT_BLOCK;
        } else if (!selectedGroup.equalsIgnoreCase(guestGroup)) {

            // The switch is case-sensitive although the checks above ignore case; selected "Child"
            // against guest "adult" matches no case and stays SUCCESS.
            switch (selectedGroup) {
                case "child":
                case "senior":
                    // A child or senior selection blocks any other guest group, for example
                    // selected "senior" with guest "adult".
                    matchResult = AgeGroupMatchResult.REMIND_BLOCK;
                    break;
                case "discount":
                    // A discount selection blocks only an adult guest; a "child" guest stays
                    // SUCCESS.
                    if ("adult".equalsIgnoreCase(guestGroup)) {
                        matchResult = AgeGroupMatchResult.REMIND_BLOCK;
                    }
                    break;
                case "standard":
                    // For example, selected "standard" with guest "senior" gives a reminder
                    // without a block.
                    if (!"adult".equalsIgnoreCase(guestGroup)) {
                        matchResult = AgeGroupMatchResult.REMIND_NOT_BLOCK;
                    }
                    break;
                case "adult":
                    matchResult = AgeGroupMatchResult.REMIND_NOT_BLOCK;
            }

        }
        return matchResult;
    }

    /**
     * Returns a color resource id for the three solid-color passes and 0 for every other type,
     * CRYSTAL_PASS included, which uses a drawable instead.
     */
    private static int getCardBackgroundColor(String passType) {
        PassType type = PassType.getPassType(passType);
        switch (type) {
            case SILVER_PASS:

                return R.color.pass_silver_card_bk;
            case GOLD_PASS:
                return R.color.pass_gold_card_bk;

            case DIAMOND_PASS:
                return R.color.pass_diamond_card_bk;
            default:
                return 0;
        }
    }

    private static int getCardBackgroundResource(String passType) {
        int returnRes = 0;
        if (PassType.isMatch(passType, PassType.CRYSTAL_PASS)) {
            returnRes = R.drawable.pass_crystal_background_bottom;
        }
        return returnRes;
    }

    /**
     * Unlike the bottom background, every type gets a drawable here, and unknown types fall back
     * to silver.
     */
    private static int getCardTopBackgroundRes(String passType) {
        int returnRes = 0;
        PassType type = PassType.getPassType(passType);
        switch (type) {
            case SILVER_PASS:
                returnRes = R.drawable.pass_silver_background;
                break;
            case GOLD_PASS:
                returnRes = R.drawable.pass_gold_background;

                break;
            case DIAMOND_PASS:
                returnRes = R.drawable.pass_diamond_background;
                break;
            case CRYSTAL_PASS:
                returnRes = R.drawable.pass_crystal_background;
                break;
            default:
                returnRes = R.drawable.pass_silver_background;
                break;
        }
        return returnRes;
    }

    public static void setCardViewBackgroundByType(Context context, View view, String passType) {
        int color = getCardBackgroundColor(passType);
        // A 0 id means the type has no solid color; any other id is resolved to a color value
        // before use.
        if (color != 0) {
            view.setBackgroundColor(context.getResources().getColor(color));
        } else {
            int res = getCardBackgroundResource(passType);
            // For types with neither a color nor the crystal drawable, the view keeps its current
            // background.
            if (res != 0) {
                view.setBackgroundResource(res);
            }
        }

    }

    public static void setCardTopViewBackgroundByType(View view, String passType) {
        view.setBackgroundResource(getCardTopBackgroundRes(passType));
    }

}
