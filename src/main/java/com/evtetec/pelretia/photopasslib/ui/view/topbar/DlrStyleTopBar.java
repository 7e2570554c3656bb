/*
 * Provides a top bar whose optional up and back buttons and title view are found among its
 * inflated children, and sends their clicks to one TopBarListener. The title is kept in a field,
 * so setTitle works before or after inflation: onFinishInflate copies the stored title into the
 * view, and later calls set it directly.
 */
package com.evtetec.pelretia.photopasslib.ui.view.topbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.photopasslib.R;
import com.google.common.base.Preconditions;

public class DlrStyleTopBar extends LinearLayout implements View.OnClickListener, TopBar {

	private TopBarListener listener;

	private View btnUp;
	private View btnBack;
	private TextView txtTitle;
	private String title;

	public DlrStyleTopBar(Context context) {
		super(context);
	}

	public DlrStyleTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DlrStyleTopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Throws IllegalStateException unless the layout gives a fixed height; both WRAP_CONTENT
		// and MATCH_PARENT are rejected.
		Preconditions
		.checkState(
				getLayoutParams().height != LayoutParams.WRAP_CONTENT
				&& getLayoutParams().height != LayoutParams.MATCH_PARENT,
				"DlrStyleTopBar height cannot be WRAP_CONTENT or MATCH_PARENT");

		// Each child is optional: a layout without that id leaves the field null, and onClick then
		// never matches it.
		btnUp = findViewById(R.id.pp_up);
		if (btnUp != null)
			btnUp.setOnClickListener(this);

		btnBack = findViewById(R.id.pp_back);
		if (btnBack != null)
			btnBack.setOnClickListener(this);

		txtTitle = (TextView) findViewById(R.id.txt_screen_name);
		if (txtTitle != null)
			txtTitle.setText(title);
	}

	public void setListener(TopBarListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Clicks that arrive before a listener is set are dropped, not queued.
		if (listener == null)
			return;

		if (v == btnBack) {
			listener.onBackClicked(this);
		} else if (v == btnUp) {
			listener.onUpClicked(this);
		}
	}

	public void setTitle(String title) {
		this.title = title;
		if (txtTitle != null) {
			txtTitle.setText(title);
		}
	}
	
	public void setTitleContentDescription(String titleContentDescription) {
		// Unlike the title, the description is not stored, so a call made before inflation is
		// lost.
		if(txtTitle != null) {
			txtTitle.setContentDescription(titleContentDescription);
		}
	}
}
