/*
 * Groups related items: a DSP value, lists of coupons and tickets, and string lists for hot food,
 * attractions, restaurants, entertainment and find-in-here entries. None of the fields has an
 * initializer, so any getter returns null when that part was never set. The lists are handed out
 * without copying.
 */
package com.evtetec.pelretia.facility.model;

import java.io.Serializable;
import java.util.List;

public class RelatedProducts implements Serializable {

	private DSP dsp;
	private List<RelatedCoupons> coupons;
	private List<RelatedTickets> tickets;
	private List<String> hotFood;
	private List<String> attraction;
	private List<String> restaurant;
	private List<String> entertainment;
	private List<String> findInHere;


	/**
	 * @return the dsp
	 */
	public DSP getDsp() {
		return dsp;
	}

	/**
	 * @return the coupons
	 */
	public List<RelatedCoupons> getCoupons() {
		return coupons;
	}

	/**
	 * @return the tickets
	 */
	public List<RelatedTickets> getTickets() {
		return tickets;
	}

	/**
	 * @return the hotFood
	 */
	public List<String> getHotFood() {
		return hotFood;
	}

	public List<String> getAttraction() {
		return attraction;
	}

	public List<String> getRestaurant() {
		return restaurant;
	}

	public List<String> getEntertainment() {
		return entertainment;
	}

	public List<String> getFindInHere() {
		return findInHere;
	}
}
