// Stand-in for dagger-android-support's DaggerApplication in its AndroidX form, which no registry
// serves: the 2.13-2.22 builds type supportFragmentInjector() with android.support.v4.app.Fragment
// and 2.23 on dropped it. Nothing in the project extends it; its injectors bind nothing, so callers
// fall back to their own injection.
package dagger.android.support;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public abstract class DaggerApplication extends Application {

  private final DispatchingAndroidInjector<Activity> activityInjector = new DispatchingAndroidInjector<>();
  private final DispatchingAndroidInjector<Fragment> supportFragmentInjector = new DispatchingAndroidInjector<>();

  public DispatchingAndroidInjector<Activity> activityInjector() {
    return activityInjector;
  }

  public DispatchingAndroidInjector<Fragment> supportFragmentInjector() {
    return supportFragmentInjector;
  }
}
