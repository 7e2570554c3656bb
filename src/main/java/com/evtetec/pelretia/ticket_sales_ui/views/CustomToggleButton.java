/*
 * Presents a header, a subheader and two radio buttons, left and right, configured from XML
 * attributes and reported to a listener when clicked. The constructor inflates the layout and
 * reads the four texts and the two initial selections from the styled attributes. It then wires a
 * click handler for each button that checks that button and calls the matching listener method.
 * The text setters and isButtonLeftSelected work on the same cached views afterwards.
 */
package com.evtetec.pelretia.ticket_sales_ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtetec.pelretia.ticket_sales_ui.R;
import com.google.common.base.Preconditions;

/**
 * The two buttons are mutually exclusive
 */
public class CustomToggleButton extends LinearLayout
{
	public interface CustomToggleButtonActions
	{
		void onToggleButtonLeftSelected();

		void onToggleButtonRightSelected();
	}

	private RadioButton toggleButtonLeft, toggleButtonRight;
	private TextView headerTextView, subHeaderTextView;

	private CustomToggleButtonActions customToggleButtonActionsListener;

	public CustomToggleButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(R.layout.ticket_sales_custom_toggle_button, this, true);
		this.toggleButtonLeft = (RadioButton) view.findViewById(R.id.toggle_button_left);
		this.toggleButtonRight = (RadioButton) view.findViewById(R.id.toggle_button_right);
		this.headerTextView = (TextView) view.findViewById(R.id.toggle_header);
		this.subHeaderTextView = (TextView) view.findViewById(R.id.toggle_subheader);
		// Reads the CustomToggleButton styleable attributes with no default style attribute or
		// resource. A missing text attribute yields null, which shows as empty text.
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomToggleButton, 0, 0);
		try
		{
			headerTextView.setText(typedArray.getString(R.styleable.CustomToggleButton_headerText));
			subHeaderTextView.setText(typedArray.getString(R.styleable.CustomToggleButton_subheaderText));
			toggleButtonLeft.setText(typedArray.getString(R.styleable.CustomToggleButton_leftButtonText));
			toggleButtonRight.setText(typedArray.getString(R.styleable.CustomToggleButton_rightButtonText));
			// Throws IllegalArgumentException when the XML marks both buttons selected; one
			// selected, or neither, is accepted.
			Preconditions.checkArgument(
					!typedArray.getBoolean(R.styleable.CustomToggleButton_leftButtonSelected, false) 
					|| !typedArray.getBoolean(	R.styleable.CustomToggleButton_rightButtonSelected,	false),
					"Only one button can be selected at the same time");
			toggleButtonLeft.setChecked(typedArray.getBoolean(	R.styleable.CustomToggleButton_leftButtonSelected,	false));
			toggleButtonRight.setChecked(typedArray.getBoolean(	R.styleable.CustomToggleButton_rightButtonSelected,	false));
		}
		finally
		{
			// The finally block releases the TypedArray even when the check above throws.
			typedArray.recycle();
		}
		toggleButtonLeft.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				toggleButtonLeft.setChecked(true);
				// The listener is called without a null check, so
				// setCustomToggleButtonActionsListener must run before the first click.
				customToggleButtonActionsListener.onToggleButtonLeftSelected();
			}
		});

		toggleButtonRight.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				toggleButtonRight.setChecked(true);
				customToggleButtonActionsListener.onToggleButtonRightSelected();
			}
		});
	}

	public void setCustomToggleButtonActionsListener(CustomToggleButtonActions customToggleButtonActionsListener)
	{
		this.customToggleButtonActionsListener = customToggleButtonActionsListener;
	}

	public void setHeaderText(int resId)
	{
		this.headerTextView.setText(resId);
	}
	
	public void setSubheaderText(int resId)
	{
		this.subHeaderTextView.setText(resId);
	}
	public void setToggleButtonLeftText(int resId)
	{
		this.toggleButtonLeft.setText(resId);
	}
	
	public void setToggleButtonRightText(int resId)
	{
		this.toggleButtonRight.setText(resId);
	}
	
	public void setHeaderText(CharSequence text)
	{
		this.headerTextView.setText(text);
	}
	
	public void setSubheaderText(CharSequence text)
	{
		this.subHeaderTextView.setText(text);
	}
	public void setToggleButtonLeftText(CharSequence text)
	{
		this.toggleButtonLeft.setText(text);
	}
	
	public void setToggleButtonRightText(CharSequence text)
	{
		this.toggleButtonRight.setText(text);
	}

	/**
	 * Reads the left button's checked state at call time, so the result reflects both the XML
	 * default and any later clicks.
	 */
	public boolean isButtonLeftSelected() 
	{ 
		return toggleButtonLeft.isChecked(); 
	}

}
