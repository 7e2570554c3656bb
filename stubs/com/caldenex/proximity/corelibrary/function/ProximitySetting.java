/*
 * Stand-in for com.caldenex.proximity.corelibrary.function.ProximitySetting of the caldenex proximity (beacon)
 * SDK core, which no file holds: the settings ProximityManager.setup hands to the registry and the scanner.
 */
package com.caldenex.proximity.corelibrary.function;

public class ProximitySetting {
	private boolean hasIgnoreFar;
	private String strategyName;
	private boolean onlyUUID;
	private boolean background;

	public boolean isHasIgnoreFar() {
		return hasIgnoreFar;
	}

	public void setHasIgnoreFar(boolean hasIgnoreFar) {
		this.hasIgnoreFar = hasIgnoreFar;
	}

	public String getStrategyName() {
		return strategyName;
	}

	public void setStrategyName(String strategyName) {
		this.strategyName = strategyName;
	}

	public boolean isOnlyUUID() {
		return onlyUUID;
	}

	public void setOnlyUUID(boolean onlyUUID) {
		this.onlyUUID = onlyUUID;
	}

	public boolean isBackground() {
		return background;
	}

	public void setBackground(boolean background) {
		this.background = background;
	}
}
