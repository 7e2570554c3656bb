/*
 * Builds and displays a popup dialog from up to four texts (title, message, ok label, cancel
 * label) and optional button callbacks. show inflates the dialog layout, fills or hides its text
 * views through bindTexts, wires the ok and cancel buttons, and stores the dialog in a field
 * without displaying it. showIfActive must then be called to display that stored dialog, after
 * which applyWindowLayout sizes its window. Calling show again dismisses a previous dialog that is
 * still visible before replacing it.
 */
package com.brinetec.android.plugin.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brinetec.android.plugin.util.DimenUtils;
import com.brinetec.android.plugin.util.ExceptionUtils;
import com.brinetec.android.plugin.util.ResourceUtils;
import com.brinetec.android.plugin.util.StringUtils;

public class MessageDialog {
	/**
	 * Checked by showIfActive, which displays the dialog only when this constructor context is an
	 * Activity that is not finishing. show builds its views from its own context argument instead.
	 */
	private Context context;
	/**
	 * Holds the most recently built dialog. show replaces it on each call, and showIfActive reads
	 * it.
	 */
	private Dialog dialog;

	public MessageDialog(Context context) {
		this.context = context;
	}
	
	/**
	 * Callback for the ok and cancel buttons. It receives the dialog the button belongs to, so the
	 * handler decides whether to dismiss it.
	 */
	public interface ButtonListener {
	    public void onButtonClick(Dialog dialog, View view);
	}
	
	/**
	 * Builds the message dialog from the given texts and button listeners.
	 */
	public void show(Context context, String[] param, final ButtonListener... maps) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The listeners below capture this local rather than the field. A later show call that
		// replaces the field therefore does not redirect clicks on this dialog's buttons.
		final Dialog builtDialog = new Dialog(context);
		dialog = builtDialog;
		View dialogView = ResourceUtils.inflate(context, "brinetec_com_dialog");
		// bindTexts checks for this exact tag and does nothing without it, so the tag must be set
		// before binding.
		dialogView.setTag("brinetec_com_dialog");
		bindTexts(dialogView, param);
		if (!StringUtils.isEmptyArray(maps)) {
			TextView okBtn;
			TextView cancelBtn;
			// The ok button is wired only when a third text is present, the view exists and at
			// least one listener was passed; maps[0] always belongs to ok. Example: param of
			// length 3 with maps of length 2 wires ok to maps[0] and leaves maps[1] unused,
			// because the cancel label is missing.
			if (param.length >= 3 && !StringUtils.isEmpty(param[2]) && (okBtn = (TextView) dialogView.findViewById(ResourceUtils.getId(context, "brinetec_dia_ok"))) != null && maps.length >= 1) {
				okBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clickedView) {
						maps[0].onButtonClick(builtDialog, clickedView);
					}
				});
			}
			// Cancel uses maps[1] and needs at least two listeners. A caller wanting only a cancel
			// handler must still pass something in position 0.
			if (param.length >= 4 && !StringUtils.isEmpty(param[3]) && (cancelBtn = (TextView) dialogView.findViewById(ResourceUtils.getId(context, "brinetec_dia_cancel"))) != null && maps.length >= 2) {
				cancelBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clickedView) {
						maps[1].onButtonClick(builtDialog, clickedView);
					}
				});
			}
		}

		// Android requires window features to be requested before content is set, so this call has
		// to stay ahead of setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogView);
	}
	
	/**
	 * Displays the dialog built by show only if all of these hold: one exists, it is not already
	 * showing, ExceptionUtils.canShowDialog allows it, and the stored context is a live Activity.
	 * Otherwise it does nothing.
	 */
	public void showIfActive() {
		if(dialog != null 
				&& ExceptionUtils.canShowDialog() 
				&& !dialog.isShowing() 
				&& context instanceof Activity 
				&& !((Activity) context).isFinishing()) {
			dialog.show();
			// Window attributes are applied after show so they act on the displayed window. The
			// width is 80 percent of the first screen dimension, e.g. 1080 pixels gives 864, with
			// the height wrapping content, full opacity and a 0.3 background dim.
			int[] dimensions = DimenUtils.getScreenSize(context);
			int width = (int) (dimensions[0] * 0.8F);
			applyWindowLayout(dialog, 1.0F, width, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3F);
		}
	}
	
	private void applyWindowLayout(Dialog dialog, 
			float alphaLevel, 
			int widthValue, 
			int heightValue, 
			float dimAmount) {
		if (dialog != null) {
			Window window = dialog.getWindow();
			
			if (window != null) {
				// A color of 0 is fully transparent, so only the inflated layout's own background
				// shows around the content.
				window.setBackgroundDrawable(new ColorDrawable(0));
				WindowManager.LayoutParams layoutParams = window.getAttributes();
				
				if (layoutParams != null) {
					layoutParams.alpha = alphaLevel;
					layoutParams.width = widthValue;
					layoutParams.height = heightValue;
					layoutParams.dimAmount = dimAmount;
					window.setAttributes(layoutParams);
				}
			}
		}
	}

	// texts: title, message, ok label, cancel label; missing entries hide their views
	private void bindTexts(View rootView, String... texts) {
		// Views are looked up by resource name in the view's own context. Visibility 8 is
		// View.GONE and 0 is View.VISIBLE: each text view is shown when its entry is non-empty and
		// hidden when the entry is missing or empty.
		if(rootView.getTag().equals("brinetec_com_dialog") && !StringUtils.isEmptyArray(texts)) {
			Context viewContext = rootView.getContext();
			TextView titleView = (TextView)rootView.findViewById(ResourceUtils.getId(viewContext, "brinetec_dia_title"));
			View topLine = rootView.findViewById(ResourceUtils.getId(viewContext, "brinetec_dialog_topline"));
			// The title's divider line is shown and hidden together with the title, so no stray
			// separator remains when there is no title.
			if(texts.length >= 1 && !StringUtils.isEmpty(texts[0])) {
				if(titleView != null) {
					titleView.setText(texts[0]);
					if(titleView.getVisibility() == 8) {
						titleView.setVisibility(0);
						topLine.setVisibility(0);
					}
				}
			} else if(titleView.getVisibility() == 0) {
				titleView.setVisibility(8);
				topLine.setVisibility(8);
			}

			TextView messageView = (TextView)rootView.findViewById(ResourceUtils.getId(viewContext, "brinetec_dia_text"));
			if(texts.length >= 2 && !StringUtils.isEmpty(texts[1])) {
				if(messageView != null) {
					messageView.setText(texts[1]);
					if(messageView.getVisibility() == 8) {
						messageView.setVisibility(0);
					}
				}
			} else if(messageView.getVisibility() == 0) {
				messageView.setVisibility(8);
			}

			// The button labels follow the same show-or-hide rule. This matches show, which wires
			// a button only when its label is non-empty.
			TextView okView = (TextView)rootView.findViewById(ResourceUtils.getId(viewContext, "brinetec_dia_ok"));
			if(texts.length >= 3 && !StringUtils.isEmpty(texts[2])) {
				if(okView != null) {
					okView.setText(texts[2]);
					if(okView.getVisibility() == 8) {
						okView.setVisibility(0);
					}
				}
			} else if(okView.getVisibility() == 0) {
				okView.setVisibility(8);
			}

			TextView cancelView = (TextView)rootView.findViewById(ResourceUtils.getId(viewContext, "brinetec_dia_cancel"));
			if(texts.length >= 4 && !StringUtils.isEmpty(texts[3])) {
				if(cancelView != null) {
					cancelView.setText(texts[3]);
					if(cancelView.getVisibility() == 8) {
						cancelView.setVisibility(0);
					}
				}
			} else if(cancelView.getVisibility() == 0) {
				cancelView.setVisibility(8);
			}

		}
	}
}
