/*
 * Shows a frameless, non-cancelable progress dialog with a spinning ring and a message from a
 * string resource, and ProgressDialogManager keeps at most one such dialog per manager instance.
 * The manager creates and adds the dialog on the first show, updates its text or shows it again on
 * later calls, and forgets it on hide so the next show builds a new one.
 */
package com.evtetec.pelretia.base_sales_ui_lib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtetec.pelretia.base_sales_ui_lib.R;

import javax.inject.Inject;

public class ProgressDialogFragment extends DialogFragment {

	private static final String KEY_MESSAGE_RES_ID = "progress_dialog_message";

	private int messageResId;

	public static ProgressDialogFragment newInstance(int resId) {
		ProgressDialogFragment fragment = new ProgressDialogFragment();
		Bundle args = new Bundle();
		// The message id travels in the arguments so it survives recreation; with no arguments
		// messageResId stays 0.
		args.putInt(KEY_MESSAGE_RES_ID, resId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// set style of this progress dialog
		setStyle(STYLE_NO_FRAME, 0);

		Bundle args = getArguments();
		if (args != null) {
			messageResId = args.getInt(KEY_MESSAGE_RES_ID);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.ticket_sales_progress_dialog, container, false);

		TextView txtMessage = (TextView) v.findViewById(R.id.txt_message);
		ImageView imgRing = (ImageView) v.findViewById(R.id.img_spinner_ring);

		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ts_rotate_around_center);
		// Sets 700 ms per rotation, replacing the duration given in the animation resource.
		animation.setDuration(700);
		imgRing.setAnimation(animation);

		txtMessage.setText(messageResId);

		return v;
	}

	public static class ProgressDialogManager {
		/**
		 * The one dialog this manager tracks; null means none has been shown since creation or the
		 * last hide.
		 */
		private DialogFragment mDialog;

		@Inject
		public ProgressDialogManager() {
		}

		public DialogFragment showProgressDialog(FragmentManager fm) {
			return showProgressDialog(fm, R.string.ticket_sales_loading);
		}

		public DialogFragment showProgressDialog(FragmentManager fm, int resId) {

			if (mDialog == null) {
				mDialog = ProgressDialogFragment.newInstance(resId);
				mDialog.setCancelable(false);
				FragmentTransaction ft = fm.beginTransaction();
				// Adding under a fixed tag lets later calls find it with findFragmentByTag.
				ft.add(mDialog, "progress_dialog");
				// Allow the commit even after onSaveInstanceState
				ft.commitAllowingStateLoss();
			} else {

				// The view exists only after onCreateView, so a call before then skips the text
				// update.
				if (mDialog.getView() != null && mDialog.getView().findViewById(R.id.txt_message) != null) {

					TextView txtMessage = (TextView) mDialog.getView().findViewById(R.id.txt_message);
					txtMessage.setText(resId);
					txtMessage.setContentDescription(mDialog.getString(resId));
				}

				Fragment fragment = fm.findFragmentByTag("progress_dialog");

				// Shows it again only when it is detached and no fragment with the tag remains in
				// the manager, so a second copy is never added.
				if (!mDialog.isVisible() && !mDialog.isAdded() && fragment == null) {
					mDialog.show(fm, "progress_dialog");
				}
			}
			return mDialog;
		}

		public void hideProgressDialog() {
			if (mDialog != null) {
				// Clearing the field after dismissing makes the next show create a fresh dialog
				// instead of reusing this one.
				mDialog.dismissAllowingStateLoss();
				mDialog = null;
			}
		}
	}

}
