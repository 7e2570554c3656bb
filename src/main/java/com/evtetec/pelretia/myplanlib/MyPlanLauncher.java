/*
 * Turns the NavigationActivityType chosen at construction into an Intent for MyPlanActivity. Each
 * constructor fixes the navigation type plus at most one extra input, either a vid string or the
 * facial-pass flag. getIntent maps the type to a MyPlanType and, for the ticket-and-pass entry
 * variants, to a TicketAndPassEntryType. It then hands these to the matching
 * MyPlanActivity.createIntent overload.
 */
package com.evtetec.pelretia.myplanlib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.pelretia.myplanlib.activities.MyPlanActivity;
import com.evtetec.pelretia.myplanlib.models.MyPlanType;
import com.evtetec.pelretia.myplanlib.models.ticketpass.TicketAndPassEntryType;

public class MyPlanLauncher {
	private final Context context;
	/**
	 * Overwritten by every getIntent call that reaches a case, so it records the type used by the
	 * last call; ALL survives only if the switch falls to default.
	 */
	private MyPlanType myPlanType = MyPlanType.ALL;
	private NavigationActivityType type;
	/**
	 * Empty unless the String constructor is used, and read only for
	 * MY_PLAN_TICKET_AND_PASSES_VID_ENTRY, so with any other navigation type a supplied vid is
	 * ignored.
	 */
	private String vid = "";
	/**
	 * False unless set by the boolean constructor, and read only for
	 * MY_PLAN_TICKET_AND_PASSES_PASS_ACTIVE_ENTRY.
	 */
	private boolean isShowFacialPassEntry;

	public MyPlanLauncher(Context context, NavigationActivityType type) {
		this.context = context;
		this.type = type;
	}

	public MyPlanLauncher(Context context, NavigationActivityType type, String vid) {
		this.context = context;
		this.type = type;
		this.vid = vid;
	}

	public MyPlanLauncher(Context context, NavigationActivityType type, boolean isShowFacialPassEntry) {
		this.context = context;
		this.type = type;
		this.isShowFacialPassEntry = isShowFacialPassEntry;
	}

	/**
	 * Retrieve intent depending on NavigationActivityType
	 */
	public Intent getIntent() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		// A null type makes this switch throw NullPointerException. Every ticket-and-pass variant
		// uses MyPlanType.TICKET_AND_PASSES and differs only in entry type and extra argument;
		// e.g. VID_ENTRY built with vid "A1" calls createIntent(context, TICKET_AND_PASSES,
		// CONFIRMID_OR_VID_ENTRY, "A1").
		switch (type) {
			case MY_PLAN_FP:
				myPlanType = MyPlanType.FP;
				intent = MyPlanActivity.createIntent(context, myPlanType);
				break;
			case MY_PLAN_MAGIC_PASS:
				myPlanType = MyPlanType.MAGIC_PASS;
				intent = MyPlanActivity.createIntent(context, myPlanType);
				break;
			case MY_PLAN_EARLY_ENTRY:
				myPlanType = MyPlanType.Early_Entry;
				intent = MyPlanActivity.createIntent(context, myPlanType);
				break;
			case MY_PLAN:
				myPlanType = MyPlanType.ALL;
				intent = MyPlanActivity.createIntent(context, myPlanType);
				break;
			case MY_PLAN_TICKET_AND_PASSES:
				myPlanType = MyPlanType.TICKET_AND_PASSES;
				intent = MyPlanActivity.createIntent(context, myPlanType);
				break;
			// Renew and upgrade entries forward no constructor field; only the active entry
			// (facial flag) and the VID entry (vid) add a third value.
			case MY_PLAN_TICKET_AND_PASSES_PASS_RENEW_ENTRY:
				myPlanType = MyPlanType.TICKET_AND_PASSES;
				intent = MyPlanActivity.createIntent(context, myPlanType, TicketAndPassEntryType.PASS_RENEW_ENTRY);
				break;
			case MY_PLAN_TICKET_AND_PASSES_PASS_ACTIVE_ENTRY:
				myPlanType = MyPlanType.TICKET_AND_PASSES;
				intent = MyPlanActivity.createIntent(context, myPlanType, TicketAndPassEntryType.PASS_ACTIVE_ENTRY, isShowFacialPassEntry);
				break;
			case MY_PLAN_TICKET_AND_PASSES_PASS_UPGRADE_ENTRY:
				myPlanType = MyPlanType.TICKET_AND_PASSES;
				intent = MyPlanActivity.createIntent(context, myPlanType, TicketAndPassEntryType.PASS_UPGRADE_ENTRY);
				break;
			case MY_PLAN_TICKET_AND_PASSES_VID_ENTRY:
				myPlanType = MyPlanType.TICKET_AND_PASSES;
				intent = MyPlanActivity.createIntent(context, myPlanType, TicketAndPassEntryType.CONFIRMID_OR_VID_ENTRY, vid);
				break;
			case MY_PLAN_HOTEL:
				myPlanType = MyPlanType.HOTEL;
				intent = MyPlanActivity.createIntent(context, myPlanType);
				break;
			case MY_PLAN_COUPON:
				myPlanType = MyPlanType.COUPON;
				intent = MyPlanActivity.createIntent(context, myPlanType);
				break;
			// Each of the eleven current constants has a case, so this branch is reached only by a
			// constant added later without a case; that call returns the bare Intent created
			// above, which names no activity.
			default:
				break;
		}

		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Enum used to define what type of navigation to execute
	 */
	public enum NavigationActivityType {
		MY_PLAN,
		MY_PLAN_FP,
		MY_PLAN_MAGIC_PASS,
		MY_PLAN_EARLY_ENTRY,
		MY_PLAN_TICKET_AND_PASSES,
		MY_PLAN_TICKET_AND_PASSES_PASS_RENEW_ENTRY,
		MY_PLAN_TICKET_AND_PASSES_PASS_ACTIVE_ENTRY,
		MY_PLAN_TICKET_AND_PASSES_PASS_UPGRADE_ENTRY,
		MY_PLAN_TICKET_AND_PASSES_VID_ENTRY,
		MY_PLAN_HOTEL,
		MY_PLAN_COUPON
	}
}
