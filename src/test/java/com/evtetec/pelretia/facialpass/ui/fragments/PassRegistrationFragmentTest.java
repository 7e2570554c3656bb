/*
 * Tests the input rules of the pass registration form and its passport country picker. Each form
 * test launches the registration activity with one pass and a configuration whose register types
 * are built from parcels. It then sets text on a field and asks the field to validate. When GovId,
 * Hukou and Passport are all offered, a passport-style number fails the id field; when Passport
 * alone is offered, it passes. Names must be letters or Chinese characters without a leading
 * space.
 */
package com.evtetec.pelretia.facialpass.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;

import com.evtetec.pelretia.facialpass.FacialPassConstants;
import com.evtetec.pelretia.facialpass.FacialTestApp;
import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.service.models.AnnualPass;
import com.evtetec.pelretia.facialpass.service.models.FacialConfigsData;
import com.evtetec.pelretia.facialpass.service.models.RegisterTypeResponse;
import com.evtetec.pelretia.facialpass.ui.activities.PassRegistrationActivity;
import com.evtetec.pelretia.facialpass.ui.views.FloatLabelEditText;
import com.evtetec.pelretia.facialpass.ui.views.PassportCountryPickerTextField;
import com.evtetec.pelretia.service.model.country.CountryList;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = FacialTestApp.class)
public class PassRegistrationFragmentTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    private final FacialTestApp app = (FacialTestApp) RuntimeEnvironment.getApplication();

    @Test
    public void passportCountryStoredIsTheRowTheGuestTapped() {
        // Built with a null attribute set and given two beans from JSON; the first bean has an
        // empty name.
        PassportCountryPickerTextField field = new PassportCountryPickerTextField(app, null);
        field.setCountryList(Arrays.asList(new Gson().fromJson(
                "[{\"name\":\"\",\"phoneCode\":\"0\",\"isoCountryCode2\":\"XX\"},"
                        + "{\"name\":\"France\",\"phoneCode\":\"33\",\"isoCountryCode2\":\"FR\"}]",
                CountryList.CountryBean[].class)));
        // An ACTION_UP touch on the edit text opens the country dialog.
        field.getEditText().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Tapping position 0 must store FR and 33, the second bean's codes, so dialog rows do not
        // map one to one onto list indexes.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        assertEquals("FR", field.getIsoCountryCode());
        assertEquals("33", field.getCountryCode());
    }

    @Test
    public void idCardAndHukouNumbersMustBeEighteenCharactersEndingInADigitOrX() {
        List<RegisterTypeResponse> all = Arrays.asList(type("GovId", 0), type("Hukou", 1), type("Passport", 2));
        // The same rules are checked for both redeem targets, each with a freshly launched
        // activity.
        for (FacialPassConstants.RedeemTarget target : Arrays.asList(
                FacialPassConstants.RedeemTarget.MYSELF, FacialPassConstants.RedeemTarget.CHILDREN)) {
            FloatLabelEditText idNumber = launch(all, target).findViewById(R.id.id_number_text_field);
            // Eighteen characters pass with a digit, X or x at the end. Seventeen and nineteen
            // fail, as do a number starting with 0 and the passport-style E12345678.
            assertTrue(valid(idNumber, "310101199001011234"));
            assertTrue(valid(idNumber, "31010119900101123X"));
            assertTrue(valid(idNumber, "31010119900101123x"));
            assertFalse(valid(idNumber, "31010119900101123"));
            assertFalse(valid(idNumber, "3101011990010112345"));
            assertFalse(valid(idNumber, "010101199001011234"));
            assertFalse(valid(idNumber, "E12345678"));
        }
    }

    @Test
    public void passportNumbersAreFiveToTwentyLettersOrDigits() {
        FloatLabelEditText idNumber = launch(Collections.singletonList(type("Passport", 0)),
                FacialPassConstants.RedeemTarget.MYSELF).findViewById(R.id.id_number_text_field);
        // E12345678 has nine characters and g1234 has five, so both are valid. E123 has four,
        // E12-345678 contains a hyphen, and the last string has 21 characters, so all three fail.
        assertTrue(valid(idNumber, "E12345678"));
        assertTrue(valid(idNumber, "g1234"));
        assertFalse(valid(idNumber, "E123"));
        assertFalse(valid(idNumber, "E12-345678"));
        assertFalse(valid(idNumber, "E1234567890123456789X"));
    }

    @Test
    public void namesAreLettersOrChineseWithoutLeadingSpace() {
        FloatLabelEditText name = launch(Collections.singletonList(type("GovId", 0)),
                FacialPassConstants.RedeemTarget.MYSELF).findViewById(R.id.name_text_field);
        // Spaces between words, apostrophes and hyphens are allowed, and so is the
        // escaped-character name; a leading space or a digit fails.
        assertTrue(valid(name, "Li Ming"));
        assertTrue(valid(name, "\u674e\u96f7"));
        assertTrue(valid(name, "O'Neil-Smith"));
        assertFalse(valid(name, " Li"));
        assertFalse(valid(name, "Li3"));
    }

    private PassRegistrationActivity launch(List<RegisterTypeResponse> types, FacialPassConstants.RedeemTarget target) {
        ArrayList<AnnualPass> passes = new ArrayList<>();
        passes.add(new AnnualPass("adult", "Annual Pass", false, "CONF-1", "VID-1"));
        Intent intent = PassRegistrationActivity.createIntent(app, "CONF-1", passes, configs(types),
                PassRegistrationActivity.class, 1, target, false);
        return Robolectric.buildActivity(PassRegistrationActivity.class, intent).setup().get();
    }

    /**
     * Sets the text first, because validate checks the field's current content.
     */
    private static boolean valid(FloatLabelEditText field, String text) {
        field.setText(text);
        return field.validate();
    }

    /**
     * Parcels a register type in the order its CREATOR reads it: key, a display name of the key
     * plus " name", index, then a byte of 1. The position is rewound before the creator reads.
     */
    private static RegisterTypeResponse type(String key, int index) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString(key);
        parcel.writeString(key + " name");
        parcel.writeInt(index);
        parcel.writeByte((byte) 1);
        parcel.setDataPosition(0);
        RegisterTypeResponse type = RegisterTypeResponse.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return type;
    }

    /**
     * Uses the same parcel layout as the empty configs in the pass-selection test, but writes the
     * given register types as the typed list. writeTypedList writes a count and then each item, so
     * the list order is kept.
     */
    private static FacialConfigsData configs(List<? extends Parcelable> types) {
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedList(types);
        parcel.writeByte((byte) 0);
        parcel.writeByte((byte) 0);
        parcel.writeParcelable(null, 0);
        parcel.writeParcelable(null, 0);
        parcel.writeByte((byte) 0);
        parcel.writeByte((byte) 0);
        parcel.setDataPosition(0);
        FacialConfigsData data = FacialConfigsData.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return data;
    }
}
