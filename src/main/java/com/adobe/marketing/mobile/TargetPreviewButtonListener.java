package com.adobe.marketing.mobile;

/**
 * Internal class that listens to preview button actions and initiates corresponding action to the appropriate manager
 */
class TargetPreviewButtonListener implements UIService.FloatingButtonListener {

	/**
	 * TargetPreviewManager instance that handles the preview button actions
	 */
	private TargetPreviewManager previewManager;

	/**
	 * Constructor
	 *
	 * @param previewManager TargetPreviewManager object that needs to keep track of
	 */
	TargetPreviewButtonListener(final TargetPreviewManager previewManager) {
		this.previewManager = previewManager;
	}

	@Override
	public void onTapDetected() {
		// A tap asks the preview manager to fetch the preview web view. The manager is not
		// null-checked.
		previewManager.fetchWebView();
	}

	/**
	 * Dragging the button triggers nothing here.
	 */
	@Override
	public void onPanDetected() {
		// no op
	}
}
