/*
 * Assigns the two injected fields of SyncOperations directly, which compiles because both fields
 * are reachable from the same package.
 */
package pelretia.disney.com.shdr.sync;

import android.content.Context;

import com.evtetec.pelretia.commons.config.Vendomatic;

public final class SyncOperations_MembersInjector {
  public static void injectContext(SyncOperations instance, Context context) {
    instance.context = context;
  }

  public static void injectVendomatic(SyncOperations instance, Vendomatic vendomatic) {
    instance.vendomatic = vendomatic;
  }
}
