/*
 * Base activity that wires navigation helpers around the swipe-to-dismiss layout and can serve a
 * separate resource set. When isStandbyPass is true, getResources hands out one lazily built
 * CustomResource. Every resource lookup through this activity, including those made by subclasses,
 * then goes through it.
 */
package com.evtetec.pelretia.fastpassui.commons;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.utils.CustomResource;
import com.evtetec.pelretia.fastpassui.views.swipe.SwipeToDismissWithConfirmPanelActivity;
import com.evtetec.pelretia.profile_ui.utils.NavigationUtils;
import com.evtetec.pelretia.profile_ui.utils.SharedTransitionHelper;

/**
 * Base activity for the whole Fast Pass UI.
 */
public abstract class BaseBaseActivity extends SwipeToDismissWithConfirmPanelActivity {

  public static final Integer REQUEST_SIGNIN = 99;

  private CustomResource customResource;

  protected NavigationUtils navigationUtils;

  protected boolean isStandbyPass;

  /**
   * Helper used to display shared transitions of the header.
   */
  protected SharedTransitionHelper sharedTransitionHelper;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    // Created before super.onCreate, so it already exists if the superclass's creation calls back
    // into this class.
    sharedTransitionHelper = new SharedTransitionHelper(this);
    super.onCreate(savedInstanceState);
    // Built after super.onCreate, so it receives navigator as it stands once the superclass has
    // been created.
    navigationUtils = new NavigationUtils(this, sharedTransitionHelper, navigator);
  }

  protected Fragment getCurrentFragment() {
    return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
  }

  @Override
  protected int getLayoutResourceId() {
    return R.layout.fp_activity_swipe_to_dismiss_base;
  }

  protected void showPullDown(final boolean show) {
    pullDownBar.setVisibility(show ? View.VISIBLE: View.GONE);
  }

  @Override
  public Resources getResources() {
    if (isStandbyPass) {
      // Built once and then cached. It takes the base assets, metrics and configuration, read
      // through super.getResources() so this override does not recurse into itself.
      if (customResource == null) {
        customResource = new CustomResource(super.getAssets(), super.getResources().getDisplayMetrics(), super.getResources()
            .getConfiguration());
      }
      return customResource;
    }
    return super.getResources();
  }

  public boolean isStandbyPass() {
    return isStandbyPass;
  }
}
