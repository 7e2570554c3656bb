/*
 * Dashboard list item holding a nullable anchor point.
 */
package com.evtetec.pelretia.park.dashboard.models;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

public class AnchorPointItem implements RecyclerViewType{

	private Float anchorPoint;

	public Float getAnchorPoint() {
		return anchorPoint;
	}

	public void setAnchorPoint(Float anchorPoint) {
		this.anchorPoint = anchorPoint;
	}

	/**
	 * Adds getTop while walking up the parent chain until the parent is a RecyclerView. For
	 * example, a view at 10 inside a layout at 40 gives 50. The view must sit under a
	 * RecyclerView, since each parent is cast to View.
	 */
	public Float getRelativeTop(View view) {
		if (view.getParent() instanceof RecyclerView) {
			return (float) view.getTop();
		}
		return view.getTop() + getRelativeTop((View) view.getParent());
	}

	@Override
	public int getViewType() {
		return 15019;
	}
}
