/*
 * Float-label text field whose input is an AutoCompleteTextView that suggests completions built by
 * appending each option suffix to the text typed before '@'. setAutoCompleteOptions anchors the
 * dropdown below this view and installs the inner adapter. The adapter's filter builds the
 * matches, sizes the dropdown to the match count, and then refills the adapter in publishResults.
 * Layout changes refresh the dropdown at once, and soft-keyboard changes refresh it after
 * DELAY_TIME.
 */
package com.evtetec.pelretia.support.input;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.pelretia.support.R;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteFloatLabelTextField extends FloatLabelTextField {

	/**
	 * Rebuilds its own item list from each filter pass, so it never shows the raw option list
	 * directly.
	 */
	private class AutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {
		private LayoutInflater mInflater;
		private List<String> autoCompleteOptions;

		public AutoCompleteAdapter(final List<String> autoCompleteOptions, final Context context) {
			// The layout resource is -1 because getView inflates its own row layout and never uses
			// the superclass one.
			super(context, -1);
			mInflater = LayoutInflater.from(context);
			this.autoCompleteOptions = autoCompleteOptions;
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			TextView view = null;
			if (convertView != null) {
				view = (TextView) convertView;
			} else {
				view = (TextView) mInflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
				// Each new row is fixed at autoCompleteItemHeight, so the dropdown height set
				// during filtering matches the rows it shows.
				view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, autoCompleteItemHeight));
			}

			view.setText(getItem(position));

			return view;
		}

		@Override
		public Filter getFilter() {
			return new Filter() {

				@Override
				protected void publishResults(final CharSequence constraint, final FilterResults results) {
					// Items are replaced, not merged, on every result.
					clear();

					if (results.count > 0) {
						@SuppressWarnings("unchecked")
						List<String> filteredValues = (List<String>) results.values;
						for (String email : filteredValues) {
							add(email);
						}
						notifyDataSetChanged();
					} else {
						// With no matches, the adapter reports invalidated data instead of an
						// empty change.
						notifyDataSetInvalidated();
					}
				}

				@Override
				protected FilterResults performFiltering(final CharSequence constraint) {
					String constraintText = "";
					if (constraint != null) {
						// Typed text is lower-cased, but the options are compared exactly as
						// given.
						constraintText = constraint.toString().toLowerCase();
					}
					List<String> filteredValues = new ArrayList<String>();

					int atIndex = constraintText.indexOf('@');
					String firstWord = atIndex > 0 ? constraintText.substring(0, atIndex) : constraintText;

					for (String email : autoCompleteOptions) {
						final String entry = firstWord + email;
						if (entry.startsWith(constraintText)) {
							filteredValues.add(entry);
						}
					}

					FilterResults results = new FilterResults();
					results.values = filteredValues;
					results.count = filteredValues.size();
					
					int autoCompleteLimit = getResources().getInteger(R.integer.email_auto_drop_down_item_limit);
					
					AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) editText;
					// Caps the dropdown at autoCompleteLimit rows. With a limit of 3, five matches
					// give 3 item heights, two matches give 2, and no matches give zero.
					autoCompleteTextView.setDropDownHeight(results.count >= autoCompleteLimit ? 
							autoCompleteItemHeight * autoCompleteLimit : autoCompleteItemHeight * results.count);

					return results;
				}

				@Override
				public CharSequence convertResultToString(final Object resultValue) {
					// A null result puts empty text in the field.
					return resultValue == null ? "" : (String) resultValue;
				}
			};
		}
	}

	/**
	 * Delay in milliseconds before the keyboard-driven refresh runs.
	 */
	private int DELAY_TIME = 100;

	private final int autoCompleteItemHeight;
	
	public AutoCompleteFloatLabelTextField(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initListeners();
		autoCompleteItemHeight = (int)getResources().getDimension(R.dimen.email_auto_suggest_item_height);
	}

	private void initListeners() {
		addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom,
					final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
				// refresh the autocomplete dropdown after every layout change
				@SuppressWarnings("unchecked")
				ArrayAdapter<String> adapter = (ArrayAdapter<String>) ((AutoCompleteTextView) getEditText())
						.getAdapter();
				adapter.notifyDataSetChanged();
			}
		});

		// Keyboard tracking needs an Activity context; with any other context, only layout changes
		// refresh the dropdown.
		if (getContext() instanceof Activity) {
			SoftKeyboardListener.setListener((Activity) getContext(), new SoftKeyboardListener.OnSoftKeyboardChangeListener() {

				@Override
				public void keyboardStatusChanged(final SoftKeyboardListener.KeyboardStatus keyboardStatus) {
					postAutoEmailNotify();
				}
			});
		}

	}

	private void postAutoEmailNotify() {
		// Runs DELAY_TIME milliseconds later on the view's message queue, not inside the keyboard
		// callback.
		postDelayed(new Runnable() {

			@SuppressWarnings("unchecked")
			public void run() {
				ArrayAdapter<String> adapter = (ArrayAdapter<String>) ((AutoCompleteTextView) editText).getAdapter();
				adapter.notifyDataSetChanged();
			}
		}, DELAY_TIME);
	}

	@Override
	protected EditText initializeEditText(final Context context) {
		AutoCompleteTextView editText = new AutoCompleteTextView(context);
		// The Next IME action moves focus onward instead of finishing input in this field.
		editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		return editText;
	}

	public void setAutoCompleteOptions(final List<String> autoCompleteOptions) {
		setAutoCompleteOptions(autoCompleteOptions, getContext());
	}

	@Deprecated
	public void setAutoCompleteOptions(final List<String> autoCompleteOptions, final Context context) {
		final AutoCompleteTextView editText = (AutoCompleteTextView) this.editText;
		editText.setDropDownAnchor(getId());
		editText.setDropDownVerticalOffset((int) getResources().getDimension(R.dimen.popup_drop_down_vertical_offset));
		// With fewer typed characters than this threshold resource, no suggestions are shown.
		editText.setThreshold(getResources().getInteger(R.integer.email_auto_threshold));

		// This cast requires the edit text to carry RelativeLayout params, so its parent must be a
		// RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editText.getLayoutParams();
		layoutParams.addRule(RelativeLayout.BELOW, getId());
		editText.setLayoutParams(layoutParams);
		// Each call installs a new adapter, dropping any earlier option list.
		editText.setAdapter(new AutoCompleteAdapter(autoCompleteOptions, context));
	}
}
