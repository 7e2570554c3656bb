/*
 * Provides a PPHostContext whose gallery intent is always null, a PPCachedMediaProvider with no
 * overridden members, and SharedPreferences read from a file named test.
 */
package pelretia.disney.com.shdr;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evtetec.pelretia.photopasslib.host.PPHostContext;
import com.evtetec.pelretia.photopasslib.util.PPCachedMediaProvider;

import javax.inject.Singleton;

public class ShadowModule {

    @Singleton
    PPHostContext providesFakePPHostContext() {
        return new PPHostContext() {
            @Override
            public Intent getLaunchGalleryIntent(Context context) {
                // Callers receive null here and must not start an activity with it.
                return null;
            }
        };
    }

    @Singleton
    PPCachedMediaProvider providesFakePPCachedMediaProvider() {
        return new PPCachedMediaProvider() {
            //fake
        };
    }

    SharedPreferences providesSharedPreferences(Context context) {
        // Private mode limits the file to this app, and Android returns the same preferences
        // object for the same name within a process.
        return context.getSharedPreferences("test", Context.MODE_PRIVATE);
    }
}
