/*
 * Progress dialog that inflates its own layout and, when the dialog starts, passes an optional
 * message to the Loader view in that layout. Text given to setText is only stored, so it reaches
 * the Loader at the next onStart rather than at once. The nested Builder creates the dialog with
 * the StyledDialog theme, the chosen cancelability and an optional window dim amount.
 */
package com.evtetec.pelretia.support.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.widget.Loader;

public class DisneyProgressDialog extends ProgressDialog {

	private String message;

	public DisneyProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayout());
	}

	@Override
	public void onStart() {
		super.onStart();
		// A null message leaves the Loader as it is; removeText stores an empty string, which is
		// non-null and so is passed on.
		if (message != null) {
			Loader loader = (Loader) findViewById(R.id.delivery_loader);
			loader.setMessage(message);
		}
	}

	public void setText(String text) {
		this.message = text;
	}

	public void removeText() {
		setText("");
	}

	public void setText(int strResId) {
		setText(getContext().getResources().getString(strResId));
	}

	public int getLayout() {
		return R.layout.progress_dialog;
	}

	public static class Builder {

		private Context context;
		private float dimAmount;
		private boolean cancelable;

		public Builder(Context context) {
			this.context = context;
		}

		public DisneyProgressDialog.Builder setDimAmount(float dimAmount) {
			this.dimAmount = dimAmount;
			return this;
		}

		public DisneyProgressDialog.Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public DisneyProgressDialog create() {
			DisneyProgressDialog dpDialog = new DisneyProgressDialog(context, R.style.StyledDialog);
			dpDialog.setCancelable(cancelable);
			
			// A dim amount of zero or less, which is also the default, keeps the theme's own
			// window dimming.
			if (this.dimAmount > 0 && dpDialog.getWindow() != null) {
				WindowManager.LayoutParams layoutparams = dpDialog.getWindow().getAttributes();
				layoutparams.dimAmount = dimAmount;
				dpDialog.getWindow().setAttributes(layoutparams);
			}
			return dpDialog;
		}
	}
}
