// Stand-in for dagger-android's DispatchingAndroidInjector, used by the AndroidX DaggerApplication
// stand-in beside it. No injector is bound to any class here, so maybeInject leaves the instance
// alone and answers false, as the library does for an unbound class.
package dagger.android;

public final class DispatchingAndroidInjector<T> {

  public boolean maybeInject(T instance) {
    return false;
  }
}
