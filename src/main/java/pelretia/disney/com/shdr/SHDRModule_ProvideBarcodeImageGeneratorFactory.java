/*
 * Supplies a BarcodeImageGenerator to Dagger, built by SHDRModule.provideBarcodeImageGenerator
 * from an Android Context. get() passes the stored module and Context Provider to provideInstance.
 * That method resolves the Context at that moment and forwards it to the proxy method for the
 * module call and null check. Each get() repeats both steps, as this class keeps no result.
 */
package pelretia.disney.com.shdr;

import android.content.Context;

import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideBarcodeImageGeneratorFactory
    implements Factory<BarcodeImageGenerator> {
  private final SHDRModule module;

  private final Provider<Context> contextProvider;

  public SHDRModule_ProvideBarcodeImageGeneratorFactory(SHDRModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BarcodeImageGenerator get() {
    return provideInstance(module, contextProvider);
  }

  public static BarcodeImageGenerator provideInstance(SHDRModule module,
      Provider<Context> contextProvider) {
    // The Context is fetched per call, not at construction, so the Context the Provider yields at
    // get() time is the one used.
    return proxyProvideBarcodeImageGenerator(module, contextProvider.get());
  }

  public static SHDRModule_ProvideBarcodeImageGeneratorFactory create(SHDRModule module,
      Provider<Context> contextProvider) {
    return new SHDRModule_ProvideBarcodeImageGeneratorFactory(module, contextProvider);
  }

  public static BarcodeImageGenerator proxyProvideBarcodeImageGenerator(SHDRModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideBarcodeImageGenerator(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
