package com.evtetec.pelretia.payment_ui_lib.views;

import android.content.Context;
import android.util.AttributeSet;

import com.evtetec.pelretia.payment_ui_lib.model.InstallmentPeriod;
import com.evtetec.pelretia.support.input.PickerTextField;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

/**
 * A Picker TextField for choosing installment periods with more flexibility:
 * 1.developer calls {@link #showInstallmentPeriodsList(InstallmentPeriod[])} to set InstallmentPeriods array.
 * 2.developer calls {@link #setSelectedPeriod(String)} to set what is selected.
 */
public class ChoosePeriodsPickerTextField extends PickerTextField<InstallmentPeriod> {

    private Context context;


    public ChoosePeriodsPickerTextField(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Sets selected installment period.
     *
     * @param installmentPeriod period without word "month". E.g. "3" rather than "3 months".
     */
    public void setSelectedPeriod(final String installmentPeriod) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(installmentPeriod));

        for (int i = 0; i < entries.length; i++) {
            if (entries[i].getInstallmentPeriod().equals(installmentPeriod)) {
                setSelectedEntry(entries[i]);
                return;
            }
        }

        getEditText().setText("");
    }

    /**
     * Set the list of installment periods.
     */
    public void showInstallmentPeriodsList(final InstallmentPeriod[] periodsList) {
        loadContent(periodsList);
        if (getSelectedEntry() == null) {
            setSelectedEntry(periodsList[0]);
        }
    }

    private void loadContent(final InstallmentPeriod[] entries) {
        this.loadContent(entries, "", getContext());
    }

}
