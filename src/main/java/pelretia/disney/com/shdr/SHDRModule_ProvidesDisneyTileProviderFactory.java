/*
 * Supplies the map tile provider for the SHDR module. On every get it passes a
 * BaiduOnlineTileProvider from its provider to the module's providesDisneyTileProvider method. A
 * null result is rejected with NullPointerException instead of being returned. The constructor
 * stores the module and the provider and asserts each is non-null when assertions are enabled;
 * create wraps the constructor.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.facilityui.maps.tiles.DisneyTileProvider;
import com.evtetec.pelretia.facilityui.maps.tiles.baidu.BaiduOnlineTileProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SHDRModule_ProvidesDisneyTileProviderFactory implements
		Factory<DisneyTileProvider> {
	private final SHDRModule module;
	private final Provider<BaiduOnlineTileProvider> providerProvider;

	public SHDRModule_ProvidesDisneyTileProviderFactory(SHDRModule module,
			Provider<BaiduOnlineTileProvider> providerProvider) {
		assert module != null;
		this.module = module;
		assert providerProvider != null;
		this.providerProvider = providerProvider;
	}

	@Override
	public DisneyTileProvider get() {
		DisneyTileProvider provided = module
				.providesDisneyTileProvider(providerProvider.get());
		if (provided == null) {
			throw new NullPointerException(
					"Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	public static Factory<DisneyTileProvider> create(SHDRModule module,
			Provider<BaiduOnlineTileProvider> providerProvider) {
		return new SHDRModule_ProvidesDisneyTileProviderFactory(module,
				providerProvider);
	}
}
