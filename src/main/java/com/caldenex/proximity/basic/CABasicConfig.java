package com.caldenex.proximity.basic;

/**
 * Settings holder that CABasicProximityManager.setup copies once into a new ProximitySetting.
 * Changes made after setup do not reach the running manager.
 */
public class CABasicConfig {
	
	/**
	 * when match beacon, only care Beacon UUID, ignore major and minor
	 */
	private boolean onlyUUID = false;
	
	/**
	 * sensitive level, can be 1 or 2 or 3
	 */
	private int sensitiveLevel = 2;
	
	
	/**
	 * ignore far distance beacons
	 */
	private boolean ignoreFar = false;
	
	
	/**
	 * work in background mode
	 */
	private boolean background = false;


	public boolean isOnlyUUID() {
		return onlyUUID;
	}


	public void setOnlyUUID(boolean onlyUUID) {
		this.onlyUUID = onlyUUID;
	}


	public int getSensitiveLevel() {
		return sensitiveLevel;
	}


	/**
	 * Not range-checked here. Setup raises values below 1 to 1 and lowers values above 3 to 3.
	 */
	public void setSensitiveLevel(int sensitiveLevel) {
		this.sensitiveLevel = sensitiveLevel;
	}


	public boolean isIgnoreFar() {
		return ignoreFar;
	}


	public void setIgnoreFar(boolean ignoreFar) {
		this.ignoreFar = ignoreFar;
	}


	public boolean isBackground() {
		return background;
	}


	public void setBackground(boolean background) {
		this.background = background;
	}
	
	
}
