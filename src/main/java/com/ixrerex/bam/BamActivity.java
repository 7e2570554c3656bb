package com.ixrerex.bam;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import com.ixrerex.commons.log.Log;
import com.ixrerex.core.util.Resource;
import com.ixrerex.sdk.models.CredentialsModel;

import java.util.ArrayList;

import ixrerex.bam.ActivityBroadcastReceiver;
import ixrerex.bam.InitialFragment;
import ixrerex.bam.ActivityCallback;
import ixrerex.bam.ActivityInterface;
import ixrerex.bam.BroadcastFilter;
import ixrerex.bam.FactoryProvider;
import ixrerex.bam.DefaultFactory;

/**
 * the main activity wrapper, that acts as a fragment manager.
 */
public class BamActivity extends AppCompatActivity implements ActivityInterface {
	// callback of the current fragment
	private ActivityCallback activityCallback = null;

	private CredentialsModel credentials = null;

	// the list of Fragments
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    private final Object lock = new Object();

    /**
     * Receiver is tied to this activity. It is registered in onCreate and unregistered in
     * onDestroy, so it only receives broadcasts while the activity exists.
     */
    private BroadcastReceiver receiver = new ActivityBroadcastReceiver(this);

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.activity_bam);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

		// The intent extra takes precedence. The saved bundle is only read when there is no
		// intent.
		if(credentials == null){
			if(getIntent() != null){
				credentials = (CredentialsModel) getIntent().getSerializableExtra("com.ixrerex.bam.BamActivity.EXTRA_CREDENTIALS");
			} else if(savedInstanceState != null){
				credentials = (CredentialsModel) savedInstanceState.getSerializable("com.ixrerex.bam.BamActivity.EXTRA_CREDENTIALS");
			}
		}

        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, BroadcastFilter.getIntentFilter());

		// Only on a fresh start is the factory installed and the initial fragment pushed, without
		// animation (0, 0).
		if (savedInstanceState == null) {
			getIntent();
			FactoryProvider.setFactory(new DefaultFactory());
			startFragment(new InitialFragment(), false, 0, 0);
		} else {
			// The fragment manager restores the fragments, so the list is rebuilt from them.
			int count = savedInstanceState.getInt("com.ixrerex.bam.BamActivity.EXTRA_FRAGMENT_COUNT", 0);
			for (int i = 0; i < count; i++) {
				Fragment restored = getFragmentManager().getFragment(savedInstanceState, "com.ixrerex.bam.BamActivity.EXTRA_FRAGMENT_" + i);
				if (restored != null)
					fragments.add(restored);
			}
		}

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            int resource = Resource.getID(this, "abc_ic_clear_mtrl_alpha", "drawable");
            getSupportActionBar().setHomeAsUpIndicator(resource);
        }
	}

	@Override
	protected void onPause() {
		super.onPause();

		// notify the registered callback
		if (activityCallback != null)
			activityCallback.onActivityPause();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putSerializable("com.ixrerex.bam.BamActivity.EXTRA_CREDENTIALS", credentials);
			synchronized (lock) {
				outState.putInt("com.ixrerex.bam.BamActivity.EXTRA_FRAGMENT_COUNT", fragments.size());
				for (int i = 0; i < fragments.size(); i++) {
					getFragmentManager().putFragment(outState, "com.ixrerex.bam.BamActivity.EXTRA_FRAGMENT_" + i, fragments.get(i));
				}
			}
		}
    }

    @Override
	public void onBackPressed() {
		// notify listener
		boolean handled = false;
		// The current fragment's callback may consume the back press. Otherwise the top fragment
		// is popped, and the default behaviour runs only when a single fragment is left.
		if (activityCallback != null)
			handled = activityCallback.onBackButtonPressed();

		// check if we have fragments left
		if (!handled) {
			if (fragments.size() > 1)
				closeFragment(0, 0);
			else{
				super.onBackPressed();
			}
		}
	}

	/**
	 * this function will set the listener, so we can interact with fragments locally.
	 * example: back pressed button, onPause
	 * 
	 * @param listener
	 *            the callback interface
	 */
	@Override
	public void registerActivityCallback(ActivityCallback listener) {
		activityCallback = listener;
	}

	@Override
	public CredentialsModel getCredentials(){
		return this.credentials;
	}

	/**
	 * start a new fragment.
	 * 
	 * @param fragment
	 *            the fragment to be opened.
	 * @param replaceStack
	 *            true if the current fragment is removed from the list instead of being kept.
	 * @param in
	 *            the fragment in animationResId
	 * @param out
	 *            the fragment out animationResId
	 */
	public void startFragment(Fragment fragment, boolean replaceStack, int in, int out) {
		// Serializes changes to the fragment list and the transactions built from it.
		synchronized (lock) {
			// sanity check
			if (isFinishing())
				return;

			// The outgoing fragment must not receive pause or back events. The new fragment is
			// expected to register its own callback.
			activityCallback = null;

			Fragment currentFragment = null;
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.setCustomAnimations(in, out);
			if (fragments.size() > 0) {
				currentFragment = fragments.get(fragments.size() - 1);
				// With replaceStack, the current fragment leaves the list, so back never returns
				// to it.
				if (replaceStack)
					fragments.remove(currentFragment);
				transaction.detach(currentFragment);
			}
			// A null fragment only detaches the current one.
			if (fragment != null) {
				transaction.add(R.id.fragment_container, fragment);
				fragments.add(fragment);
			}
			try {
				// Allows committing after onSaveInstanceState without throwing. This transaction
				// may then be lost on recreation. Any remaining IllegalStateException is logged,
				// not rethrown.
				transaction.commitAllowingStateLoss();
			} catch (IllegalStateException e) {
				Log.printStackTrace(e);
			}
		}
	}

	/**
	 * close the current fragment.
	 * 
	 * @param in
	 *            the close fragment in animationResId
	 * @param out
	 *            the close fragment out animationResId
	 */
	public void closeFragment(int in, int out) {
		synchronized (lock) {
			// No-op while finishing or when the list is empty.
			if (isFinishing() || fragments.size() == 0)
				return;

			Fragment currentFragment = fragments.get(fragments.size() - 1);
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.setCustomAnimations(in, out);
			transaction.remove(currentFragment);
			fragments.remove(currentFragment);
			// The fragment beneath the removed one is reattached, so it becomes visible and the
			// new top of the list.
			if (fragments.size() > 0)
				transaction.attach(fragments.get(fragments.size() - 1));
			try {
				transaction.commitAllowingStateLoss();
			} catch (IllegalStateException e) {
				Log.printStackTrace(e);
			}
		}
	}
}
