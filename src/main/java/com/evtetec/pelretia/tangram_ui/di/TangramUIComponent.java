/*
 * Declares the injection entry point that fills a BaseDynamicFragment's dependencies.
 */
package com.evtetec.pelretia.tangram_ui.di;

import com.evtetec.pelretia.tangram_ui.fragment.BaseDynamicFragment;

public interface TangramUIComponent {

    void inject(BaseDynamicFragment baseDynamicFragment);

}
