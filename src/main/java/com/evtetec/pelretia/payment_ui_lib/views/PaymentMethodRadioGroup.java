/*
 * Builds a radio list of payment methods from a supported list, filtered by whether each type
 * supports installments. Every button may be followed by a detail row: an icon with promotion,
 * installment interest text and a period picker, or a reminder for a disabled international card.
 * The picker and interest views for BrineTec installment and Alipay Huabei are kept in fields. A
 * check listener swaps their visibility, and a picker listener recomputes the interest text.
 * initPaymentMethodList must run before the other public methods, because it stores the list, the
 * default type and the resource map that they read. The international card setters only take
 * effect if they are called before the list is built.
 */
package com.evtetec.pelretia.payment_ui_lib.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.payment_ui_lib.R;
import com.evtetec.pelretia.payment_ui_lib.model.InstallmentPeriod;
import com.evtetec.pelretia.support.input.PickerTextField;
import com.evtetec.pelretia.support.input.validation.EmptyValidator;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * This is a view group containing all supported payment methods.
 */
public class PaymentMethodRadioGroup extends RadioGroup {

    private Context context;
    /**
     * Compared with equals while the installment details are built, so it must be non-null when an
     * installment type is shown.
     */
    private PaymentType defaultPaymentType; //default payment type, will be selected when loading the list
    private ArrayList<PaymentType> supportedPaymentTypeList;
    /**
     * Must hold an entry for every type that is shown, because each lookup result is dereferenced
     * directly.
     */
    private Map<PaymentType, PaymentTypeRes> paymentTypeResMap;
    /**
     * Called without a null check when a button is checked, so it must be set before the user can
     * pick a method.
     */
    private OnPaymentMethodChangedListener paymentMethodChangedListener;
    /**
     * Stays null unless BrineTec installment is shown with more than one period.
     */
    private ChoosePeriodsPickerTextField brinetecChoosePeriodsText; //Picker TextField for BrineTec Installment
    /**
     * Assigned only when BrineTec installment has at least one supported period.
     */
    private TextView brinetecInterestsText;
    private ChoosePeriodsPickerTextField alipayChoosePeriodsText; //Picker TextField for Alipay Installment
    private TextView alipayInterestsText;
    /**
     * Stays 0 until an init call passes a non-null price.
     */
    private float price;
    /**
     * Becomes true only when BrineTec installment offers more than one period; no code shown here
     * sets it back to false.
     */
    private boolean canBrinetecChoosePeriods;
    private boolean canAlipayChoosePeriods;
    /**
     * Starts true, so the international card is enabled unless the setter passes false.
     */
    private boolean isSupportInternationalCard = true;
    /**
     * The international card is disabled only when this text is non-empty.
     */
    private String internationalCardNotice;

    public PaymentMethodRadioGroup(final Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Constructor for xml layout inflation.
     */
    public PaymentMethodRadioGroup(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public interface OnPaymentMethodChangedListener {
        void onPaymentMethodChanged(PaymentType paymentType);
    }

    public void setPaymentMethodChangedListener(final OnPaymentMethodChangedListener listener) {
        paymentMethodChangedListener = listener;
    }

    /**
     * Initiates payment method list properly.
     *
     * @param paymentTypeList the complete list of all supported payment types
     * @param defaultPayment the default selected payment method <br>
     * @param resMap the map of resources corresponding to the payment type<br>
     * @param isInstallment shows installment payment type or not
     * @param price the price used to calculate installment interests
     * @return true if the list is empty
     */
    public boolean initPaymentMethodList(final ArrayList<PaymentType> paymentTypeList, final PaymentType defaultPayment,
                                         final Map<PaymentType, PaymentTypeRes> resMap, boolean isInstallment, final BigDecimal price) {
        supportedPaymentTypeList = paymentTypeList;
        defaultPaymentType = defaultPayment;
        paymentTypeResMap = resMap;
        // A null price keeps the previously stored value.
        if (price != null) {
            this.price = price.floatValue();
        }
        boolean isListEmpty = showPaymentMethodList(isInstallment);

        setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, int checkedId) {
                // Button IDs are the types' integer codes, set when the buttons are added, so the
                // checked ID maps back to its type here.
                for (PaymentType type : supportedPaymentTypeList) {
                    if (checkedId == type.getPaymentType()) {
                        paymentMethodChangedListener.onPaymentMethodChanged(type);
                        // Checking one installment type shows its own picker and interest text and
                        // hides the other type's. Checking any other type leaves both sets of
                        // views as they are.
                        if (checkedId == PaymentType.BRINETEC_INSTALLMENT.getPaymentType()) {
                            setChoosePeriodsViewVisibility(brinetecChoosePeriodsText, brinetecInterestsText,
                                    alipayChoosePeriodsText, alipayInterestsText);
                        } else if (checkedId == PaymentType.ALIPAY_HUABEI.getPaymentType()) {
                            setChoosePeriodsViewVisibility(alipayChoosePeriodsText, alipayInterestsText,
                                    brinetecChoosePeriodsText, brinetecInterestsText);
                        }
                        // Stops at the first type whose code matches the checked ID.
                        break;
                    }
                }
            }
        });
        return isListEmpty;
    }

    /**
     * Initiates payment method list without price parameter.
     */
    public boolean initPaymentMethodList(final ArrayList<PaymentType> paymentTypeList, final PaymentType defaultPayment,
                                         final Map<PaymentType, PaymentTypeRes> resMap, boolean isInstallment) {
        // Passing null keeps the stored price, which is 0 if no price was ever given.
        return initPaymentMethodList(paymentTypeList, defaultPayment, resMap, isInstallment, null);
    }

    /**
     * Recreates a new list of payment methods.
     *
     * @param isInstallment shows installment payment type or not
     * @return true if the list is empty
     */
    public boolean showPaymentMethodList(boolean isInstallment) {
        // Clears every child view, so the list is rebuilt from scratch. The view fields from an
        // earlier build still point at the removed views until they are replaced.
        removeAllViews();
        boolean isListEmpty = true;
        for (PaymentType type : supportedPaymentTypeList) {
            // For example, isInstallment true keeps only types whose supportInstallment is true.
            // The method returns true when no type matches.
            if (type.supportInstallment() != isInstallment)
                continue;
            addPaymentMethodRadioButton(type);
            isListEmpty = false;
        }

        return isListEmpty;
    }

    public void focusOnInterestsView(final PaymentType paymentType) {
        // Focus moves only when that type has a period picker, meaning it has more than one
        // supported period.
        if (canBrinetecChoosePeriods && isBrinetecInstallment(paymentType)) {
            brinetecInterestsText.requestFocus();
            brinetecChoosePeriodsText.clearFocus();
        } else if (canAlipayChoosePeriods && isAliHuabei(paymentType)) {
            alipayInterestsText.requestFocus();
            alipayChoosePeriodsText.clearFocus();
        }
    }

    public String getChosenInstallmentPeriod(final PaymentType paymentType) {
        // This default period string is returned for any type other than the two installment
        // types.
        String installmentPeriod = context.getString(R.string.default_installment_period);

        switch (paymentType) {
            case BRINETEC_INSTALLMENT:
                installmentPeriod = getChosenInstallmentPeriod(canBrinetecChoosePeriods, brinetecChoosePeriodsText);
                break;
            case ALIPAY_HUABEI:
                installmentPeriod = getChosenInstallmentPeriod(canAlipayChoosePeriods, alipayChoosePeriodsText);
                break;
            default:
                break;
        }
        return installmentPeriod;
    }

    public void setIsSupportInternationalCard(boolean isSupportInternationalCard) {
        this.isSupportInternationalCard = isSupportInternationalCard;
    }

    public void setInternationalCardNotice(String internationalCardNotice) {
        this.internationalCardNotice = internationalCardNotice;
    }

    private String getChosenInstallmentPeriod(final boolean canChoosePeriods, final ChoosePeriodsPickerTextField choosePeriodsField) {
        // Needs a selected entry in the picker; showChooseInstallmentPeriods always selects the
        // first period, so one exists whenever the flag is true.
        return canChoosePeriods ? choosePeriodsField.getSelectedEntry().getInstallmentPeriod()
                : context.getString(R.string.default_installment_period);
    }

    private void addPaymentMethodRadioButton(final PaymentType paymentType) {
        PaymentMethodRadioButton paymentMethodRadioButton
                = (PaymentMethodRadioButton) LayoutInflater.from(context).inflate(
                R.layout.payment_method_option_list_item, this, false);
        // Checked only when the type equals the default.
        paymentMethodRadioButton.setChecked(paymentType.equals(defaultPaymentType));
        paymentMethodRadioButton.setText(paymentTypeResMap.get(paymentType).getNameResourceId());
        paymentMethodRadioButton.setId(paymentType.getPaymentType());
        addView(paymentMethodRadioButton);

        // International card has no detail view.
        if (!PaymentType.CUP_QUICKPASS.equals(paymentType) && !PaymentType.DOMESTIC_CARD.equals(paymentType) && !PaymentType.ICBC_DOMESTIC_CARD.equals(paymentType)) {
            if (paymentType.supportInstallment()) {
                addDetailView(paymentType, true);
            } else if (PaymentType.INTERNATIONAL_CARD.equals(paymentType) && !isSupportInternationalCard && !TextUtils.isEmpty(internationalCardNotice)) {
                disableInternationalCard(paymentMethodRadioButton);
            }
        } else {
            addDetailView(paymentType, false);
        }
    }

    private void addDetailView(final PaymentType paymentType, boolean isInstallment) {
        // Inflated without attaching, then added after its button, so the row sits directly
        // beneath that button in the group.
        LinearLayout paymentMethodDetailLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.payment_method_detail, this, false);
        if (isInstallment) {
            showInterests(paymentMethodDetailLayout, paymentType.getSupportedPeriods(), paymentType);
            // Only BrineTec installment adds an icon and promotion; Huabei shows just interest and
            // periods.
            if (isBrinetecInstallment(paymentType)) {
                showPaymentMethodIcon(paymentMethodDetailLayout, paymentType);
                showPromotion(paymentMethodDetailLayout, paymentType);
            }
        } else {
            showPaymentMethodIcon(paymentMethodDetailLayout, paymentType);
        }

        addView(paymentMethodDetailLayout);
    }

    private void showPaymentMethodIcon(final LinearLayout paymentMethodDetailLayout, final PaymentType paymentType) {
        ImageView paymentTypeImageView = (ImageView) paymentMethodDetailLayout.findViewById(R.id.payment_type_imageview);
        paymentTypeImageView.setImageResource(paymentTypeResMap.get(paymentType).getDrawableResourceId());
        paymentTypeImageView.setVisibility(VISIBLE);
        // QuickPass and ICBC also show a promotion, while the plain domestic card shows only the
        // icon.
        if (PaymentType.CUP_QUICKPASS.equals(paymentType)||PaymentType.ICBC_DOMESTIC_CARD.equals(paymentType)) {
            showPromotion(paymentMethodDetailLayout, paymentType);
        }
    }

    private void showInterests(final LinearLayout paymentMethodDetailLayout, final String[] supportedPeriods,
                               final PaymentType paymentType) {
        // A null or empty period array leaves the interest text and the picker unset for this
        // type.
        if (supportedPeriods != null && supportedPeriods.length > 0) {
            // The interest shown first is for the first period, which is the same entry the picker
            // selects at first.
            String periodOfMinimumInterests = supportedPeriods[0];
            if (isBrinetecInstallment(paymentType)) {
                brinetecInterestsText = showInterestsInfo(paymentMethodDetailLayout, periodOfMinimumInterests, paymentType);
            } else if (isAliHuabei(paymentType)) {
                alipayInterestsText = showInterestsInfo(paymentMethodDetailLayout, periodOfMinimumInterests, paymentType);
            }

            // A single period shows only the interest text, with no picker, and the choose flag
            // stays false.
            if (supportedPeriods.length > 1) {
                if (isBrinetecInstallment(paymentType)) {
                    canBrinetecChoosePeriods = true;
                } else if (isAliHuabei(paymentType)) {
                    canAlipayChoosePeriods = true;
                }
                showChoosePeriodsView(paymentMethodDetailLayout, supportedPeriods, paymentType);
            }
        }
    }

    /**
     * @param periodOfMinimumInterests minimum installment period user can choose
     * @return Interests view for the minimum installment period
     */
    private TextView showInterestsInfo(final LinearLayout paymentMethodDetailLayout, final String periodOfMinimumInterests,
                                       final PaymentType paymentType) {
        TextView interestsText = (TextView) paymentMethodDetailLayout.findViewById(R.id.interests_textview);
        String interests = calculateInterests(periodOfMinimumInterests, paymentType);
        interestsText.setText(interests);

        // Only the default type's interest text starts visible; the others appear when checked.
        if (defaultPaymentType.equals(paymentType)) {
            interestsText.setVisibility(VISIBLE);
        }

        return interestsText;
    }

    private String calculateInterests(final String period, final PaymentType paymentType) {
        // Uses the fee rate for this period string if the map has one, otherwise the default
        // interest string resource. Float.valueOf throws on non-numeric text.
        float percentage = Float.valueOf(paymentType.getInstallmentFeeRate() != null
                && paymentType.getInstallmentFeeRate().containsKey(period) ? paymentType.getInstallmentFeeRate().get(period)
                : context.getString(R.string.default_interests));

        // The rate is shown as a whole or one-decimal percentage, for example 0.25 shows as "25%".
        String interestsRateString = new DecimalFormat("#.#%").format(percentage);
        // Per-installment amount equals price times (1 + rate) divided by the period count, and
        // the period string must parse as an integer. Example: price 400, period "4", rate 0.25
        // gives 400 × 1.25 / 4 = 125.
        double price1 = this.price * (percentage + 1) / Integer.valueOf(period); //installment price
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        BigDecimal bd = new BigDecimal(price1);
        // Truncates to two decimals rather than rounding, so 125 is shown as "125.00".
        price1 = bd.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        // In a Chinese locale, a rate that formats as "0%" picks the interest-free string with
        // period and amount, and any other rate passes period, amount and rate. Other locales use
        // the same interest resource with amount, period and rate in that order.
        return isSimplifiedChinese() ? interestsRateString.equals("0%")?
                context.getString(R.string.installment_interests_free, period, decimalFormat.format(price1))
                :context.getString(R.string.installment_interests, period, decimalFormat.format(price1), interestsRateString)
                :context.getString(R.string.installment_interests, decimalFormat.format(price1), period, interestsRateString);
    }

    private void showChoosePeriodsView(final LinearLayout paymentMethodDetailLayout, final String[] supportedPeriods,
                                       final PaymentType paymentType) {
        // Add installment periods with format info so that we are able to give flexibility on the number format
        InstallmentPeriod[] periods = new InstallmentPeriod[supportedPeriods.length];
        String periodWithMonth;
        for (int i = 0; i < supportedPeriods.length; i++) {
            String period = supportedPeriods[i];
            periodWithMonth = period + this.context.getString(R.string.installment_periods_month);
            InstallmentPeriod installmentPeriod = new InstallmentPeriod(period, periodWithMonth);
            periods[i] = installmentPeriod;
        }

        if (isBrinetecInstallment(paymentType)) {
            brinetecChoosePeriodsText = showChooseInstallmentPeriods(paymentMethodDetailLayout, periods, paymentType);
        } else if (isAliHuabei(paymentType)) {
            alipayChoosePeriodsText = showChooseInstallmentPeriods(paymentMethodDetailLayout, periods, paymentType);
        }
    }

    private ChoosePeriodsPickerTextField showChooseInstallmentPeriods(final LinearLayout paymentMethodDetailLayout,
                                                                      final InstallmentPeriod[] periods, final PaymentType paymentType) {
        // The picker is looked up inside this detail row, so each installment type owns its own
        // picker instance.
        ChoosePeriodsPickerTextField choosePeriodsText =
                (ChoosePeriodsPickerTextField) paymentMethodDetailLayout.findViewById(R.id.choose_installment_periods_text);
        choosePeriodsText.showInstallmentPeriodsList(periods);
        // Selects the first period explicitly, because showInstallmentPeriodsList only selects it
        // when nothing is selected yet.
        choosePeriodsText.setSelectedPeriod(periods[0].getInstallmentPeriod());
        choosePeriodsText.setClearButtonEnable(false);
        choosePeriodsText.addValidator(new EmptyValidator());

        if (defaultPaymentType.equals(paymentType)) {
            choosePeriodsText.setVisibility(VISIBLE);
        }

        choosePeriodsText.addOnEntryChangeListener(new PickerTextField.OnSelectionChangeListener<InstallmentPeriod>() {
            @Override
            public void onSelectionChanged(final InstallmentPeriod newValue) {
                // Recomputes the interest for the newly chosen period and writes it to that type's
                // interest text, which showInterests assigned before this listener was added.
                String interests = calculateInterests(newValue.getInstallmentPeriod(), paymentType);

                if (isBrinetecInstallment(paymentType)) {
                    brinetecInterestsText.setText(interests);
                } else if (isAliHuabei(paymentType)) {
                    alipayInterestsText.setText(interests);
                }
            }
        });

        return choosePeriodsText;
    }

    private void setChoosePeriodsViewVisibility(final ChoosePeriodsPickerTextField choosePeriodsTextVisible,
                                                final TextView interestsTextVisible, final ChoosePeriodsPickerTextField choosePeriodsTextInvisible,
                                                final TextView interestsTextInvisible) {

        // Each view may be null, because its type might not be shown or might have only one
        // period.
        if (choosePeriodsTextVisible != null) {
            choosePeriodsTextVisible.setVisibility(VISIBLE);
        }
        if (interestsTextVisible != null) {
            interestsTextVisible.setVisibility(VISIBLE);
            // Focus is given to the interest text of the type being shown, and the picker being
            // hidden gives up its focus.
            interestsTextVisible.requestFocus();
        }

        if (choosePeriodsTextInvisible != null) {
            choosePeriodsTextInvisible.clearFocus();
            choosePeriodsTextInvisible.setVisibility(GONE);
        }
        if (interestsTextInvisible != null) {
            interestsTextInvisible.setVisibility(GONE);
        }
    }

    private boolean isBrinetecInstallment(final PaymentType paymentType) {
        return PaymentType.BRINETEC_INSTALLMENT.equals(paymentType);
    }

    private boolean isAliHuabei(final PaymentType paymentType) {
        return PaymentType.ALIPAY_HUABEI.equals(paymentType);
    }

    private boolean isSimplifiedChinese() {
        // Matches any locale whose language code is "zh", whatever its region or script.
        return Locale.getDefault().getLanguage().equals("zh");
    }

    /**
     * Method which disables international payment card when the merchant doesn't support it.
     */
    private void disableInternationalCard(final PaymentMethodRadioButton radioButton) {
        // A disabled button cannot be checked by the user; its grey colour and a reminder row
        // below it signal this.
        radioButton.setEnabled(false);
        radioButton.setTextColor(getResources().getColor(R.color.text_disabled));
        addReminderView();
    }

    private void addReminderView() {
        // Inflated without attaching, then added as the next child, so the notice appears right
        // under the disabled button.
        LinearLayout reminderLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.payment_method_disable_international_card_detail, this, false);
        TextView reminderTextView = (TextView) reminderLayout.findViewById(R.id.reminder_textview);
        reminderTextView.setText(internationalCardNotice);
        addView(reminderLayout);
    }

    private void showPromotion(final LinearLayout paymentMethodDetailLayout, final PaymentType paymentType) {
        String promotionContent = paymentType.getPromotionContent();

        // A null or empty promotion leaves the promotion text at its layout-defined visibility.
        if (!TextUtils.isEmpty(promotionContent)) {
            TextView promotionText = (TextView) paymentMethodDetailLayout.findViewById(R.id.promotion_textview);
            promotionText.setText(promotionContent);
            promotionText.setVisibility(VISIBLE);
        }
    }
}
