/*
 * Array adapter that labels each row view for accessibility with the string at the same position
 * in a parallel array.
 */
package com.evtetec.pelretia.support.input;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public class AccessibilityArrayAdapter<T> extends ArrayAdapter<T> {

	private String[] accesibility;

	public AccessibilityArrayAdapter(Context context, int resourceId, T[] objects, String[] accesibility) {
		super(context, resourceId, objects);
		this.accesibility = accesibility;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// A null or shorter array skips this call, so a reused row view can keep an earlier row's
		// description.
		if (accesibility != null && position < accesibility.length)
			view.setContentDescription(accesibility[position]);
		return view;
	}
}
