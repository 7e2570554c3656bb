package com.evtetec.pelretia.fastpassui;

/**
 * Exposes the shared component that screens use to inject their dependencies.
 */
public interface FastPassUIComponentProvider {

  /**
   * Returns the injected FastPassUI component.
   *
   * @return provides the Fastpass project component.
   */
  FastPassUIComponent getFastPassUIComponent();
}
