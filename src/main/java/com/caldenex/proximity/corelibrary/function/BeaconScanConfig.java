/*
 * Holds one shared set of scan timing values and beacon parser layouts, reached through
 * getDefault. The static block runs after the instance field is initialized, reassigns the same
 * periods, and registers one default parser layout. getBeaconParsers returns the live list, so
 * changes made through it or through addBeaconParser affect every user of the default.
 */
package com.caldenex.proximity.corelibrary.function;

import java.util.ArrayList;
import java.util.List;

import org.altbeacon.beacon.BeaconParser;

public class BeaconScanConfig {

	/**
	 * Must stay above the static block, which would otherwise see a null instance.
	 */
	private static BeaconScanConfig instance = new BeaconScanConfig();
	private long backgroundScanPeriod = 1100l;
	private long backgroundBetweenScanPeriod = 3000l;
	private long foregroundScanPeriod = 1100l;
	private long foregroundBetweenScanPeriod = 3000l;
	private List<BeaconParser> beaconParsers = new ArrayList<BeaconParser>();
	
	static {
		instance.setBackgroundScanPeriod(1100l);
		instance.setBackgroundBetweenScanPeriod(3000l);
		instance.setForegroundScanPeriod(1100l);
		instance.setForegroundBetweenScanPeriod(3000l);
		instance.addBeaconParser(new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
	}
	
	protected BeaconScanConfig() {
	}
	
	public static BeaconScanConfig getDefault(){
		return instance;
	}
	public long getBackgroundScanPeriod() {
		return backgroundScanPeriod;
	}
	public void setBackgroundScanPeriod(long backgroundScanPeriod) {
		this.backgroundScanPeriod = backgroundScanPeriod;
	}
	public long getBackgroundBetweenScanPeriod() {
		return backgroundBetweenScanPeriod;
	}
	public void setBackgroundBetweenScanPeriod(long backgroundBetweenScanPeriod) {
		this.backgroundBetweenScanPeriod = backgroundBetweenScanPeriod;
	}
	public long getForegroundScanPeriod() {
		return foregroundScanPeriod;
	}
	public void setForegroundScanPeriod(long foregroundScanPeriod) {
		this.foregroundScanPeriod = foregroundScanPeriod;
	}
	public long getForegroundBetweenScanPeriod() {
		return foregroundBetweenScanPeriod;
	}
	public void setForegroundBetweenScanPeriod(long foregroundBetweenScanPeriod) {
		this.foregroundBetweenScanPeriod = foregroundBetweenScanPeriod;
	}
	
	/**
	 * Skips a parser already present by equals and still returns true, so a duplicate is not
	 * reported as a failure.
	 */
	public boolean addBeaconParser(BeaconParser b) {
		if (!beaconParsers.contains(b)) {
			return beaconParsers.add(b);
		}
		return true;
	}
	
	public List<BeaconParser> getBeaconParsers() {
		return beaconParsers;
	}	
}
