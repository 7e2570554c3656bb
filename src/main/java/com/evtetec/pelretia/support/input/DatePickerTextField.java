package com.evtetec.pelretia.support.input;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * DatePicker.
 * 
 * Text field that prompts DatePicker dialog when tapped.
 * 
 */
public class DatePickerTextField extends AbstractFloatLabelTextField {

	/**
	 * A fixed locale keeps the "MMMM" month names in English whatever the device locale is.
	 */
	private static final Locale DEFAULT_LOCALE = Locale.US;

	/**
	 * {@link DatePickerDialog}.
	 */
	private DatePickerDialog datePickerDialog;

	private Set<DatePickerDialog.OnDateSetListener> listeners;

	/**
	 * The current date.
	 */
	private Calendar currentDate;

	/**
	 * The MAX Date.
	 */
	private Calendar maxDate;

	/**
	 * The MIN Date.
	 */
	private Calendar minDate;

	/**
	 * The default date.
	 */
	private Calendar defaultDate;

	/**
	 * Flag to show only past days.
	 */
	private boolean onlyPastDays = false;

	/**
	 * Format of the date when the date is selected.
	 */
	private String format;

	/**
	 * OnShowListener.
	 */
	private DialogInterface.OnShowListener onShowListener;

	/**
	 * OnDateChangedListener.
	 */
	private DatePicker.OnDateChangedListener onChangedListener;

	/**
	 * OnDateSetListener.
	 */
	private DatePickerDialog.OnDateSetListener onSetListener;

	/**
	 * The context.
	 */
	private Context context;

	/**
	 * The title of the datepicker.
	 */
	private String title;

	/**
	 * {@link SimpleDateFormat}.
	 */
	private SimpleDateFormat simpleDateFormat;

	public DatePickerTextField(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		// In edit mode the format, listener set and dialog stay null, and no touch handling is set
		// up.
		if (!this.isInEditMode()) {
			// TYPE_NULL keeps the soft keyboard from opening; text reaches the field only through
			// the dialog.
			editText.setInputType(InputType.TYPE_NULL);
			format = "MMMM dd, yyyy";
			simpleDateFormat = new SimpleDateFormat(format, DEFAULT_LOCALE);
			listeners = new HashSet<DatePickerDialog.OnDateSetListener>();

			enableDatePicker(context);
		}

		// Accessibility reads the whole field rather than the inner edit text.
		setEditTextImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
	}

	@Override
	protected void appendAccessibilityTextBeforeValue(final ContentDescriptionBuilder builder) {
		super.appendAccessibilityTextBeforeRequired(builder);
		builder.appendWithSeparator(R.string.accessibility_picker_text_field);
	}

	private void enableDatePicker(final Context context) {
		this.context = context;
		onShowListener = new DialogInterface.OnShowListener() {

			@Override
			public void onShow(final DialogInterface dialog) {
				// onDateChanged fires only on changes, so the date shown on open is checked here.
				DatePicker datePicker = datePickerDialog.getDatePicker();
				if (datePicker != null)
					disablePositiveButton(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
			}
		};

		onChangedListener = new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(final DatePicker view, final int year, final int monthOfYear,
					final int dayOfMonth) {
				disablePositiveButton(year, monthOfYear, dayOfMonth);
			}
		};

		onSetListener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
				// When the picker is not on screen, neither the text nor the listeners are
				// updated.
				if (!view.isShown()) {
					return;
				}

				// This changes currentDate in place, so a Calendar passed to updateText or
				// setDefaultDate is changed by the selection as well.
				Calendar calendarOfSelectedDate = getCurrentDate();

				calendarOfSelectedDate.set(Calendar.YEAR, year);
				calendarOfSelectedDate.set(Calendar.MONTH, monthOfYear);
				calendarOfSelectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

				updateText();

				if (listeners != null) {
					for (DatePickerDialog.OnDateSetListener dateSetListener : listeners) {
						dateSetListener.onDateSet(view, year, monthOfYear, dayOfMonth);
					}
				}
			}
		};

		// Only the first dialog is built here; later setters rebuild it.
		if (datePickerDialog == null) {
			createDatePickerDialog(context);
		}

		editText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				// Open the date picker instead of the soft keyboard
				if (event.getAction() == MotionEvent.ACTION_UP && !datePickerDialog.isShowing()) {
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					// A null currentDate leaves the dialog on its own date.
					updateDialogDate(currentDate);
					datePickerDialog.show();
					editText.requestFocus();
				}

				return false;
			}
		});

		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				updateBackground();
			}
		});
	}

	private void disablePositiveButton(int year, int month, int dayOfMonth) {
		final Button positive = datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		if (positive != null) {
			Calendar calendarSelected = Calendar.getInstance();

			calendarSelected.set(Calendar.YEAR, year);
			calendarSelected.set(Calendar.MONTH, month);
			calendarSelected.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			// The selected day keeps the current time of day, so past days enable OK and future
			// days disable it.
			positive.setEnabled(calendarSelected.before(Calendar.getInstance()));
		}
	}

	private void createDatePickerDialog(final Context context) {

		Calendar calendar = getCurrentDate();
		datePickerDialog = new DatePickerDialog(context, onSetListener, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

		// A null listener makes Cancel only dismiss, so no date is set.
		datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);

		// The past-days check is wired only when the dialog is built with the flag set, which is
		// why setOnlyPastDays rebuilds it.
		if (onlyPastDays) {
			datePickerDialog.getDatePicker().init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH), onChangedListener);
			datePickerDialog.setOnShowListener(onShowListener);
		}

		if (minDate != null) {
			datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
		}

		if (maxDate != null) {
			datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
		}

		// On every rebuild the default date overrides currentDate as the dialog's starting date.
		if (defaultDate != null) {
			datePickerDialog.updateDate(defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH),
					defaultDate.get(Calendar.DAY_OF_MONTH));
		}

		if (title != null) {
			datePickerDialog.setTitle(title);
		}

		// Blocking descendant focus keeps the picker's inner number fields from taking focus and
		// opening the keyboard.
		datePickerDialog.getDatePicker().setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
	}

	/**
	 * Sets the title of the datepickerdialog.
	 * 
	 * @param title
	 *            the title to be shown.
	 */
	public void setDatePickerTitle(final String title) {
		this.title = title;
		createDatePickerDialog(context);
	}

	private void updateText() {
		editText.setText(simpleDateFormat.format(getCurrentDate().getTime()));
		// After every text update the dialog is rebuilt from the new currentDate.
		createDatePickerDialog(context);
	}

	/**
	 * Updates the date of the text field.
	 * 
	 * @param date
	 *            the date to be set.
	 */
	public void updateText(final Calendar date) {
		currentDate = date;
		updateText();
	}

	/**
	 * Sets the minimum date (inclusive) that the user is allowed to select.
	 * 
	 * @param minDate
	 *            the minimum date.
	 */
	public void setMinDate(final Calendar minDate) {
		this.minDate = minDate;
		// Applied to the current dialog now and kept so that rebuilds apply it again.
		datePickerDialog.getDatePicker().setMinDate(this.minDate.getTimeInMillis());
	}

	/**
	 * Sets the maximum date (inclusive) that the user is allowed to select.
	 * 
	 * @param maxDate
	 *            the maximum date.
	 */
	public void setMaxDate(final Calendar maxDate) {
		this.maxDate = maxDate;
		datePickerDialog.getDatePicker().setMaxDate(this.maxDate.getTimeInMillis());
	}

	/**
	 * Sets the date that will be showing when the datePickerDialog is open.
	 * 
	 * @param defaultDate
	 *            the date to be shown.
	 */
	public void setDefaultDate(final Calendar defaultDate) {
		this.defaultDate = defaultDate;
		// The same instance becomes currentDate, so later selections change the caller's Calendar.
		currentDate = defaultDate;
		updateDialogDate(currentDate);
	}

	/**
	 * Sets whether only past days can be confirmed in the dialog.
	 * 
	 * @param onlyPastDays
	 *            true to allow only past days.
	 */
	public void setOnlyPastDays(final boolean onlyPastDays) {
		this.onlyPastDays = onlyPastDays;
		createDatePickerDialog(context);
	}

	/**
	 * Returns the format of the date.
	 * 
	 * @return the date format pattern.
	 */
	public String getFormat() {
		return format;
	}

	public void setFormat(final String format) {
		this.format = format;
		// Existing text is not reformatted; the new pattern applies on the next update.
		simpleDateFormat = new SimpleDateFormat(format, DEFAULT_LOCALE);
	}

	public DatePickerDialog getDatePickerDialog() {
		return datePickerDialog;
	}

	public void setDatePickerDialog(final DatePickerDialog datePickerDialog) {
		// A dialog set here is replaced by the next setter that rebuilds the dialog.
		this.datePickerDialog = datePickerDialog;
	}

	public void addOnSetListener(final DatePickerDialog.OnDateSetListener onSetListener) {
		if (onSetListener != null) {
			// Duplicates are dropped, and the set gives no call order. The set is null in edit
			// mode.
			listeners.add(onSetListener);
		}
	}

	/**
	 * Update the date of the dialog.
	 * 
	 * @param date
	 *            the date to be set.
	 */
	private void updateDialogDate(final Calendar date) {
		if (date != null) {
			datePickerDialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
					date.get(Calendar.DAY_OF_MONTH));
		}
	}

	private Calendar getCurrentDate() {
		if (currentDate == null) {
			// With no date set, this falls back to the current moment.
			currentDate = Calendar.getInstance(DEFAULT_LOCALE);
		}
		return currentDate;
	}

	@Override
	protected int getEditTextImportantForAccessibilityOnFocus() {
		// The edit text stays hidden from accessibility even while it has focus.
		return View.IMPORTANT_FOR_ACCESSIBILITY_NO;
	}

}
