/*
 * Accessibility delegate that adjusts a view's node info after the superclass fills it in. On each
 * initialization the default info is built first and the stored settings are then applied on top,
 * so they replace the defaults. A null setting or empty text leaves the default value untouched.
 */
package com.evtetec.pelretia.photopasslib.ui.accessibility;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import android.view.View;

import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AccessibilityDelegateManager extends AccessibilityDelegateCompat {

	private String className;
	private String onInitializeAccessibilityInfoText;
	/**
	 * These three are nullable: null means no override, and any set value is written to the node.
	 */
	private Boolean isEnable = null;
	private Boolean isCheckable = null;
	private Boolean clickable = null;
	/**
	 * Maps an action id to its label, and each entry becomes an AccessibilityActionCompat when
	 * node info is built.
	 */
	private Map<Integer, String> addedActions = new HashMap<Integer, String>();
	private Map<Integer, String> removedActions = new HashMap<Integer, String>();

	@Override
	public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
		// This runs first so that the overrides below replace the default values instead of being
		// overwritten by them.
		super.onInitializeAccessibilityNodeInfo(host, info);

		configureActionsAdded(info);
		// Removals run after additions, so an id present in both maps ends up removed from the
		// node.
		configureActionsRemoved(info);

		configureTextForAccessibilityInitialization(info);
		configureNodeIsEnable(info);
		configureNodeIsCheckable(info);
		configureNodeIsClickable(info);
		configureClassName(info);
	}

	private void configureActionsAdded(AccessibilityNodeInfoCompat info) {
		Iterator<Integer> actionsAddedIterator = addedActions.keySet().iterator();

		while (actionsAddedIterator.hasNext()) {
			int actionID = actionsAddedIterator.next();

			AccessibilityActionCompat action = new AccessibilityActionCompat(actionID, addedActions.get(actionID));

			info.addAction(action);
		}
	}

	private void configureActionsRemoved(AccessibilityNodeInfoCompat info) {
			Iterator<Integer> actionsRemovedIterator = removedActions.keySet().iterator();

			while (actionsRemovedIterator.hasNext()) {
				int actionID = actionsRemovedIterator.next();
				AccessibilityActionCompat action = new AccessibilityActionCompat(actionID, removedActions.get(actionID));

				info.removeAction(action);
			}
	}

	private void configureTextForAccessibilityInitialization(AccessibilityNodeInfoCompat info) {

		// Null or empty text keeps the text from the default info.
		if (!Strings.isNullOrEmpty(onInitializeAccessibilityInfoText)) {
			info.setText(onInitializeAccessibilityInfoText);
		}
	}

	private void configureNodeIsEnable(AccessibilityNodeInfoCompat info) {
		if (isEnable != null) {
			info.setEnabled(isEnable);
		}
	}

	private void configureNodeIsCheckable(AccessibilityNodeInfoCompat info) {
		if (isCheckable != null) {
			info.setCheckable(isCheckable);
		}
	}

	private void configureNodeIsClickable(AccessibilityNodeInfoCompat info) {
		if (clickable != null) {
			info.setClickable(clickable);
		}
	}

	private void configureClassName(AccessibilityNodeInfoCompat info){
			if (className != null) {
				info.setClassName(className);
			}
	}

	/**
	 * Marks an action to be removed from the node and drops it from the actions to be added.
	 */
	public void removeAction(int actionID, String label) {
		// Dropping the id from the added map stops the next node build from adding it back. For
		// example, removeAction(5, label) leaves action 5 only in the removed map.
		removedActions.put(actionID, label);
		addedActions.remove(actionID);
	}

	public void setIsCheckable(boolean isCheckable){
		this.isCheckable = isCheckable;
	}

	public void setClickable(Boolean clickable) {
		this.clickable = clickable;
	}

	public void setClassName(String className) {
		this.className = className;
	}


}
