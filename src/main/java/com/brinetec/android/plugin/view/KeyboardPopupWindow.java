/*
 * Presents a full-screen popup for entering a card's CVN and valid period. Digits are typed on an
 * on-screen keypad whose labels are reshuffled each time setupUi runs, and the period is chosen
 * with a year/month DatePickerDialog that is built on first use. The constructor's three steps
 * must run in order: initView inflates the layout that bindViews searches, and setupUi uses the
 * views bindViews found. confirmInput checks both inputs and marks a failing field with a red
 * background and a Toast. On success it dismisses the popup and hands tradeNo, cardNumber, a
 * two-digit year and month, and the CVN to the ConfirmCallback. reset clears the inputs for reuse
 * with new card data.
 */
package com.brinetec.android.plugin.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.brinetec.android.plugin.AppContext;
import com.brinetec.android.plugin.util.DimenUtils;
import com.brinetec.android.plugin.util.ResourceUtils;
import com.brinetec.android.plugin.util.StringUtils;
import com.brinetec.android.plugin.view.datepick.picker.DatePickerDialog;

import java.util.Calendar;
import java.util.Random;

@SuppressWarnings("deprecation")
public class KeyboardPopupWindow extends PopupWindow implements OnClickListener {
	
	private Button cancelButton;
	private Button confirmButton;
	private TextView validPeriodText;
	private EditText passwordEdit;
	private View validBackground;
	private View editTextContainer;
	private Activity activity;
	private View keyboardView;
	/**
	 * Bounds for the CVN: the minimum is checked in confirmInput, and the maximum is enforced as
	 * an InputFilter on passwordEdit.
	 */
	private int minCvnLength;
	private int maxCvnLength;
	private String cardNumber;
	private String tradeNo;
	private ConfirmCallback listener;
	/**
	 * Holds the picked year and month; it is null until initDatePicker runs on the first tap of
	 * the valid-period field.
	 */
	private Calendar calendar;
	private DatePickerDialog datePicker;
	private int keyboardLayout;
	
	/**
	 * Receives the checked input; validyear is the last two digits of the year and validmonth is
	 * zero-padded, such as "03".
	 */
	public interface ConfirmCallback {
		/* 用户确定之后的回调方法 */
		public void onConfirm(String tradeNo, String cardNumber, String validyear, String validmonth, String cvn);
	}
	
	public KeyboardPopupWindow(Activity activity, int minCvnLength, int maxCvnLength, String cardNumber,
			int keyboardLayout, String tradeNo) {
		super(activity);
		this.activity = activity;
		this.minCvnLength = minCvnLength;
		this.maxCvnLength = maxCvnLength;
		this.cardNumber = cardNumber;
		this.keyboardLayout = keyboardLayout;
		this.tradeNo = tradeNo;
		initView();
		bindViews();
		setupUi();
	}
	
	private void initView() {
		// Only 1 selects brinetec_plugin_credit_keyboard; every other value uses the _land layout.
		if(keyboardLayout == 1){
		keyboardView = ResourceUtils.inflateLayout(activity,
				"brinetec_plugin_credit_keyboard");
		}else{
			keyboardView = ResourceUtils.inflateLayout(activity,
					"brinetec_plugin_credit_keyboard_land");
		}
		setContentView(keyboardView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(false);
		setBackgroundDrawable(new BitmapDrawable());
		update();
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	private void bindViews() {
		// Every id is looked up by resource name at runtime, so the layout chosen in initView must
		// define all of them, or findViewById returns null and the setOnClickListener calls below
		// throw.
		int id = 0;
		id = ResourceUtils.getId(activity, "brinetec_keyboard_editText");
		editTextContainer = keyboardView.findViewById(id);
		id = ResourceUtils.getId(activity, "brinetec_ckb_vailbg");
		validBackground = keyboardView.findViewById(id);
		id = ResourceUtils.getId(activity, "brinetec_keyborad_cancel");
		cancelButton = (Button) keyboardView.findViewById(id);
		id = ResourceUtils.getId(activity, "brinetec_ckb_vail");
		validPeriodText = (TextView) keyboardView.findViewById(id);
		id = ResourceUtils.getId(activity, "brinetec_keyboard_password");
		passwordEdit = (EditText) keyboardView.findViewById(id);
		id = ResourceUtils.getId(activity, "brinetec_confirm_keyboard");
		confirmButton = (Button) keyboardView.findViewById(id);
		cancelButton.setOnClickListener(this);
		validPeriodText.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}
	
	private void setupUi() {
		this.setLabels();
		// Running this again, as reset does, rewrites the labels and length filter and reshuffles
		// the digit labels.
		this.bindDigitButtons();
	}
	
	private void moveCursorToEnd(EditText editText) {
		 editText.setSelection(editText.getText().length());
	}
	
	private void setLabels() {
		int id = 0;
		TextView title1 = null;
		TextView title2 = null;
		TextView vailLabel = null;
		TextView cvnLabel = null;
		id = ResourceUtils.getId(activity, "title_tv1");
		title1 = (TextView) keyboardView.findViewById(id);
		id = ResourceUtils.getId(activity, "title_tv2");
		title2 = (TextView) keyboardView.findViewById(id);
		id = ResourceUtils.getId(activity, "vail_label");
		vailLabel = (TextView) keyboardView.findViewById(id);
		id = ResourceUtils.getId(activity, "cvn_label");
		cvnLabel = (TextView) keyboardView.findViewById(id);
		title1.setText(ResourceUtils.getString(activity, "brinetec_tip_unionpaykb"));
		title2.setText(ResourceUtils.getString(activity, "brinetec_tip_unionpayca"));
		vailLabel.setText(ResourceUtils.getString(activity, "brinetec_tip_validperiod"));
		cvnLabel.setText(ResourceUtils.getString(activity, "brinetec_tip_cvn2"));
		
		// One span of 10 sp, converted to pixels, is applied to both hints, so only hint text is
		// shrunk, not typed text.
		AbsoluteSizeSpan span = new AbsoluteSizeSpan(DimenUtils.spToPx(activity, 10));
		// 设置hint
		String validHint = ResourceUtils.getString(activity, "brinetec_tip_validperiodhint");
		SpannableString ss = new SpannableString(validHint);
		ss.setSpan(span, 0, validHint.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		validPeriodText.setHint(ss);
		
		String cvnHint = ResourceUtils.getString(activity, "brinetec_tip_cvn2hint");
		SpannableString cvnSs = new SpannableString(cvnHint);
		cvnSs.setSpan(span, 0, cvnHint.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		passwordEdit.setHint(cvnSs);
		// 设置最长密码位数
		InputFilter[] filters = {new InputFilter.LengthFilter(maxCvnLength)};  
        passwordEdit.setFilters(filters);
        confirmButton.setText(ResourceUtils.getString(activity, "brinetec_tip_sure"));
        cancelButton.setText(ResourceUtils.getString(activity, "brinetec_tip_cancle"));
	}
	
	private void initDatePicker(){
        datePicker = new DatePickerDialog(activity, 1);
		datePicker.setTitleText(ResourceUtils.getString(activity, "brinetec_tip_setvalidperiod"));
		datePicker.setLabel(ResourceUtils.getString(AppContext.getContext(), "brinetec_tip_year"), ResourceUtils.getString(AppContext.getContext(), "brinetec_tip_month"), "");
		datePicker.setSubmitText(ResourceUtils.getString(AppContext.getContext(), "brinetec_tip_sure"));
		datePicker.setCancelText(ResourceUtils.getString(AppContext.getContext(), "brinetec_tip_cancle"));
		datePicker.setTextSize(20);
		datePicker.setTopLineColor(Color.rgb(51, 181, 229));
		datePicker.setTextColor(Color.rgb(51, 181, 229));
		datePicker.setLineColor(Color.rgb(51, 181, 229));
		datePicker.setOffset(2);
		datePicker.setGravity(Gravity.CENTER);
		// The picker is 70% of the screen width it reports.
		int width = (int) (datePicker.getScreenWidthPixels()*0.7);
		datePicker.setWidth(width);
		datePicker.setOnDatePickListener(datePickListener);
		calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1. The range runs from today to the same day
		// twenty years on, with the current year and month preselected.
		datePicker.setRangeStart(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DATE));
		datePicker.setRangeEnd(calendar.get(Calendar.YEAR)+20, calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DATE));
		datePicker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1);
	}
	
	private OnClickListener digitClickListener  = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Restores the normal background, clearing any red error state confirmInput set.
			editTextContainer.setBackgroundResource(ResourceUtils.getDrawable(activity, "brinetec_plugin_editbg"));
			Button way = (Button) v;
			v.setPressed(true);
			String password = passwordEdit.getText().toString();
			// Appends the button's displayed label, not its index, so the digit entered is the
			// shuffled number shown on it.
			password = password+way.getText();
			passwordEdit.setText(password);
			moveCursorToEnd(passwordEdit);
		}
	};
	
	private void bindDigitButtons() {
		View digitButton0 = null;
		int id = 0;
		id = ResourceUtils.getId(activity, "brinetec_digit_clear");
		digitButton0 = keyboardView.findViewById(id);
		digitButton0.setOnClickListener(this);
		int[] shuffleNums = shuffleDigits();
		// Button brinetec_digit_i shows shuffleNums[i]; if shuffleNums[0] is 7, the button with id
		// brinetec_digit_0 displays and enters 7.
		for(int i = 0; i <= 9; i++) {
			id = ResourceUtils.getId(activity, "brinetec_digit_"+i);
			Button digitButton = (Button) keyboardView.findViewById(id);
			digitButton.setOnClickListener(this.digitClickListener);
			digitButton.setText(String.valueOf(shuffleNums[i]));
		}
	}

	private int[] shuffleDigits() {
		int[] shuffleNums = new int[10];
		int[] nums = {0,1,2,3,4,5,6,7,8,9};
		Random random = new Random();
		int len = nums.length;  
        for(int i = 0; i < nums.length; i++) { 
        	// Example: at i = 0, r = 3 takes 3 and moves 9 into slot 3; at i = 1, r is drawn from
        	// 0..8, which still holds every unused digit, so the ten picks form a permutation of
        	// 0–9.
        	int r = random.nextInt(len-i);
        	shuffleNums[i] = nums[r];
        	// 与最后一位互换，只需改变数组的最后一位索引值
        	nums[r] = nums[len-1-i];
        }
		return shuffleNums;
		
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ids are looked up by name on every click and compared in turn; a view matching none of
		// them is ignored.
		if(id == ResourceUtils.getId(activity, "brinetec_digit_clear")) {
			deleteDigit();
			return ;
		}
		if(id == ResourceUtils.getId(activity, "brinetec_ckb_vail")) {
			showDatePicker();
			return ;
		}
		if(id == ResourceUtils.getId(activity, "brinetec_keyborad_cancel")) {
			this.dismiss();
			return ;
		}
		if(id == ResourceUtils.getId(activity, "brinetec_confirm_keyboard")) {
			confirmInput();
			return ;
		}
	}
	
	private void deleteDigit() {
		String text = passwordEdit.getText().toString();
		// Text of length 0 or 1 is cleared with null; longer text loses its last character.
		if(text.length() > 1) {
			text = text.substring(0, text.length()-1);
			passwordEdit.setText(text);
		} else {
			passwordEdit.setText(null);
		}
		moveCursorToEnd(passwordEdit);
	}
	
	private void showDatePicker() {
		// The picker, and with it calendar, is built on first use.
		if(datePicker == null) {
			initDatePicker();
		}
		validBackground.setBackgroundResource(ResourceUtils.getDrawable(activity, "brinetec_plugin_editbg"));
		datePicker.show();
	}
	
	private void confirmInput() {
		// Only whether the displayed text is empty is checked; the year and month sent later come
		// from calendar.
		String validyear = validPeriodText.getText().toString();
		if(StringUtils.isEmpty(validyear)) {
			validBackground.setBackgroundResource(ResourceUtils.getDrawable(activity, "brinetec_keyboard_red_bg"));
			Toast.makeText(activity, ResourceUtils.getString(activity, "brinetec_tip_needvalidperiod"), Toast.LENGTH_LONG).show();
			return;
		}
		
		String cvn = passwordEdit.getText().toString();
		cvn = cvn.trim();
		// Length is measured after trim; maxCvnLength is not checked again here because the
		// InputFilter already bounds it.
		if(cvn.length() < minCvnLength) {
			editTextContainer.setBackgroundResource(ResourceUtils.getDrawable(activity, "brinetec_keyboard_red_bg"));
			// The resource string is a format that takes minCvnLength as its argument.
			Toast.makeText(activity, String.format(ResourceUtils.getString(activity, "brinetec_tip_cvn2tip"), minCvnLength),
					Toast.LENGTH_LONG).show();
			return;
		}
		// The popup is dismissed before the callback runs, and is dismissed even when no listener
		// is set.
		this.dismiss();
		if(this.listener != null) {
			// Example: MONTH 2 gives "3", padded to "03"; the year then keeps only its last two
			// characters through substring(2).
			String validmonth = String.valueOf(calendar.get(Calendar.MONTH)+1);
			if(Integer.valueOf(validmonth) < 10) {
				validmonth = "0"+validmonth;
			}
			validyear = String.valueOf(calendar.get(Calendar.YEAR));
			validyear = validyear.substring(2, validyear.length());
			this.listener.onConfirm(tradeNo, cardNumber, validyear, validmonth, cvn);
		}
	}
	
	public void reset(int minCvnLength, int maxCvnLength, String cardNumber, String tradeNo) {
		this.passwordEdit.setText(null);
		this.validPeriodText.setText(null);
		this.cardNumber = cardNumber;
		this.tradeNo = tradeNo;
		
		// If max is below min, the old bounds and filter are kept, but the new card data and
		// cleared fields still apply.
		if(maxCvnLength >= minCvnLength) {
			this.minCvnLength = minCvnLength;
			this.maxCvnLength = maxCvnLength;
			InputFilter[] filters = {new InputFilter.LengthFilter(this.maxCvnLength)};  
			this.passwordEdit.setFilters(filters);
		}
        setupUi();
	}
	
	private DatePickerDialog.OnDatePickedListener datePickListener = new DatePickerDialog.OnDatePickedListener(){
		@Override
		public void onDatePicked(String years, String months) {
			int year = Integer.parseInt(years);
			int month = Integer.parseInt(months);
			// Day is set to 1 before year and month so that a current day such as 31 cannot roll
			// the lenient calendar into the next month when a 30-day month is picked.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, month-1);
			// The value string is a format that takes the month and then the full year.
			String validPeriod = String.format(ResourceUtils
						.getString(activity, "brinetec_tip_validperiodvalue"), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.YEAR));
			validPeriodText.setText(validPeriod);
		}
	};
	
	/**
	 * With no listener set, a successful confirm only dismisses the popup.
	 */
	public void setListener(ConfirmCallback listener) {
		this.listener = listener;
	}

}
