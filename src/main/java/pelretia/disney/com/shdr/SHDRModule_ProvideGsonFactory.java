/*
 * Hands Gson to the dependency graph: get() goes through provideInstance, which pulls a
 * GsonBuilder from its Provider and passes it with the module to proxyProvideGson, where
 * SHDRModule.provideGson runs and its result is null-checked.
 */
package pelretia.disney.com.shdr;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the Gson made by the provided GsonBuilder.
 */
public final class SHDRModule_ProvideGsonFactory implements Factory<Gson> {
  private final SHDRModule module;

  private final Provider<GsonBuilder> gsonBuilderProvider;

  public SHDRModule_ProvideGsonFactory(SHDRModule module, Provider<GsonBuilder> gsonBuilderProvider) {
    this.module = module;
    this.gsonBuilderProvider = gsonBuilderProvider;
  }

  @Override
  public Gson get() {
    return provideInstance(module, gsonBuilderProvider);
  }

  public static Gson provideInstance(SHDRModule module, Provider<GsonBuilder> gsonBuilderProvider) {
    return proxyProvideGson(module, gsonBuilderProvider.get());
  }

  public static SHDRModule_ProvideGsonFactory create(SHDRModule module, Provider<GsonBuilder> gsonBuilderProvider) {
    return new SHDRModule_ProvideGsonFactory(module, gsonBuilderProvider);
  }

  /**
   * Needs no factory instance; if provideGson returns null, Preconditions.checkNotNull throws
   * NullPointerException with the message given, so null never reaches an injected field.
   */
  public static Gson proxyProvideGson(SHDRModule instance, GsonBuilder gsonBuilder) {
    return Preconditions.checkNotNull(instance.provideGson(gsonBuilder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
