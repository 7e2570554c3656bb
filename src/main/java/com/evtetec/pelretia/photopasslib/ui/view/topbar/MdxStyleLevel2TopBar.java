/*
 * Provides a top bar with one back button and a title, and sends back clicks to a TopBarListener.
 * The title is kept in a field, so setTitle works before or after inflation.
 */
package com.evtetec.pelretia.photopasslib.ui.view.topbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.photopasslib.R;

public class MdxStyleLevel2TopBar extends LinearLayout implements View.OnClickListener, TopBar {

	private TopBarListener listener;

	private View btnBack;
	private TextView txtTitle;
	private String title;

	public MdxStyleLevel2TopBar(Context context) {
		super(context);
	}

	public MdxStyleLevel2TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MdxStyleLevel2TopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Both children are required here: a layout without pp_back or pp_title throws
		// NullPointerException when inflation finishes.
		btnBack = findViewById(R.id.pp_back);
		btnBack.setOnClickListener(this);

		txtTitle = (TextView) findViewById(R.id.pp_title);
		// If setTitle has not run yet, the field is still null here.
		txtTitle.setText(title);
	}

	public void setListener(TopBarListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			if (listener != null)
				listener.onBackClicked(this);
		}
	}

	public void setTitle(String title) {
		this.title = title;
		if (txtTitle != null) {
			txtTitle.setText(title);
		}
	}
	
	/**
	 * The description is not stored, so a call made before inflation is lost.
	 */
	public void setTitleContentDescription(String titleContentDescription) {
		if(txtTitle != null) {
			txtTitle.setContentDescription(titleContentDescription);
		}
	}

}
