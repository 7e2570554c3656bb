/*
 * Turns a labeled text field into a read-only picker over a list of register types. The owner
 * passes the list to setRegisterTypes, which preselects the first name and builds a dialog listing
 * all names. A tap on the field then opens that dialog, and picking a row writes its name into the
 * field and passes the matching RegisterTypeResponse to the listener. Until a non-empty list is
 * set, no dialog exists and taps do nothing.
 */
package com.evtetec.pelretia.facialpass.ui.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import com.evtetec.pelretia.facialpass.service.models.RegisterTypeResponse;

import java.util.ArrayList;
import java.util.List;

public class RegisterTypePickerTextField extends FloatLabelEditText {

	private Context context;

	private AlertDialog titleDialog;

	private List<RegisterTypeResponse> registerTypes;

	private OnSelectedChangedListener onSelectedChangedListener;

	public RegisterTypePickerTextField(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// In the layout editor preview the field gets no touch handler; at run time TYPE_NULL
		// keeps the keyboard from typing into it.
		if (!isInEditMode()) {
			getEditText().setInputType(InputType.TYPE_NULL);
			enablePicker(context);
		}
		getEditText().setFocusable(false);
	}

	private void enablePicker(final Context context) {
		getEditText().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts only on finger release, and shows the dialog only once it exists and while
				// it is not already visible, so repeated taps don't stack it. Returning false
				// leaves the event to the field's own handling.
				if (MotionEvent.ACTION_UP == event.getAction()) {
					if (null != titleDialog && !titleDialog.isShowing()) {
						InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.hideSoftInputFromWindow(getEditText().getWindowToken(), 0);
						titleDialog.show();
						getEditText().requestFocus();
					}
				}
				return false;
			}
		});
	}

	public void setRegisterTypes(List<RegisterTypeResponse> registerTypes) {
		this.registerTypes = registerTypes;
		// An empty list leaves the text and any dialog from an earlier call unchanged.
		if (!registerTypes.isEmpty()) {
			setSelectedType(registerTypes.get(0).getName());
			List<String> typesNames = new ArrayList<String>();
			for (RegisterTypeResponse response : registerTypes) {
				typesNames.add(response.getName());
			}
			createRegisterTypesDialog(typesNames);
		}
	}

	private void createRegisterTypesDialog(List<String> titles) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, titles);

		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// which is the row position; the rows were built from registerTypes in the same
				// order, so that index finds the matching response.
				RegisterTypeResponse selectedType = registerTypes.get(which);
				getEditText().setText(selectedType.getName());
				dialog.dismiss();
				if (onSelectedChangedListener != null) {
					onSelectedChangedListener.onSelectedChanged(selectedType);
				}

			}
		});
		titleDialog = builder.create();
	}

	public void setSelectedType(String selectedType) {
		setText(selectedType);
	}

	public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
		this.onSelectedChangedListener = listener;
	}

	public void reset() {
		// Restores the first type's name without calling the listener, and does nothing before a
		// non-empty list is set.
		if (registerTypes != null && registerTypes.size() > 0) {
			setSelectedType(registerTypes.get(0).getName());
		}
	}

	public interface OnSelectedChangedListener {
		void onSelectedChanged(RegisterTypeResponse selectedType);
	}

}
