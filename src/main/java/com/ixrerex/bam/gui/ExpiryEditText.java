package com.ixrerex.bam.gui;

import android.content.Context;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ixrerex.bam.ValidatingEditText;

/**
 * Positions 0-1 hold the month and 3-4 the two-digit year. Other positions are not checked.
 */
public class ExpiryEditText extends ValidatingEditText {
	
	private String month;
	private String year;
	
	public ExpiryEditText(Context context) {
		super(context);
		initDates();
	}
	
	public ExpiryEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDates();
	}
	
	public ExpiryEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDates();
	}

	@Override
	protected boolean isValidInput(int index, String newValue, String currentValue) {

		// check different static positions
		if (index == 0) {
			// first digit of month: empty, zero or one
			if (!newValue.equals("") && !newValue.equals("0") && !newValue.equals("1"))
				return false;
		} else if (index == 1) {

			// second digit of month: 1-9 after a zero, 0-2 after a one
			String firstDigitOfMonth = currentValue.substring(0, 1);
			// Rejects "00", and after "1" accepts only 0-2. "13"-"19" are refused, as is an empty
			// second digit after "1".
			if (firstDigitOfMonth.equals("0") && newValue.equals("0") || firstDigitOfMonth.equals("1")
					&& !newValue.equals("0") && !newValue.equals("1") && !newValue.equals("2"))
				return false;
		} else if(index == 3){ // first digit of year
			// first digit of year: equal or greater than 1st digit of current year
			if(newValue.length() == 0 || newValue.charAt(0) < year.charAt(0)){
				return false;
			}
		} else if (index == 4) {
			// second digit of year: if the first digit matches the current year, it must not be lower than the current year's second digit
			boolean isSameStartingDigit = currentValue.substring(3,4).equals(year.substring(0,1));
			// Requires currentValue to be at least 4 characters long. With "26", "25" is refused
			// while "26" and "31" pass.
			boolean isHigherYear = (newValue.length() != 0 && newValue.charAt(0) >= year.charAt(1)); // equal or greater than 2nd digit of current year
			
			if(isSameStartingDigit && !isHigherYear){
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Captured once when the view is constructed, so a view that lives across a year change keeps
	 * the old year.
	 */
	private void initDates() {
		
		month = new SimpleDateFormat("MM", Locale.getDefault()).format(new Date());
		year = new SimpleDateFormat("yy", Locale.getDefault()).format(new Date());
	}
}
