/*
 * Redirects accessibility focus inside the confirm panel. When focus clears from the yes button or
 * the title, the delegate stores that view. When focus next arrives on the pull-down button after
 * yes, or on the title or go-back area after title, it asks the actions callback to focus the
 * stored view again. All views given one instance share these flags.
 */
package com.evtetec.pelretia.support.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;

import com.evtetec.pelretia.support.R;

public class ConfirmPanelAccessibilityDelegate extends AccessibilityDelegateCompat {
	private boolean wasYesButtonFocused;
	private boolean wasTitleButtonFocused;
	private ConfirmPanelAccessibilityActions actions;
	private View yesButton;
	private View title;

	public ConfirmPanelAccessibilityDelegate(ConfirmPanelAccessibilityActions actions) {
		this.actions = actions;
	}

	@Override
	public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
		int viewId = host.getId();
		if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
			if (wasYesButtonFocused) {
				if (viewId == R.id.img_pulldown_button) {
					actions.focusView(yesButton);
					// Returning here skips super, so the redirected event is left uninitialized
					// for the host.
					return;
				}
			} else if (wasTitleButtonFocused &&
					(viewId == R.id.confirm_panel_title || viewId == R.id.panel_go_back_touch)) {
				actions.focusView(title);
				return;
			}
		} else if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
			if (viewId == R.id.confirm_panel_yes) {
				wasYesButtonFocused = true;
				yesButton = host;
			} else if (viewId == R.id.confirm_panel_title) {
				wasYesButtonFocused = false;
				wasTitleButtonFocused = true;
				title = host;
			} else {
				wasYesButtonFocused = false;
				wasTitleButtonFocused = false;
			}
		}
		super.onInitializeAccessibilityEvent(host, event);
	}
}
