/*
 * Extends the shared about screen so that its hidden settings hook opens this app's settings
 * activity, and offers a static helper that builds its launch intent.
 */
package pelretia.disney.com.shdr.activities;

import android.content.Context;
import android.content.Intent;

import com.evtetec.pelretia.park.activities.AboutActivity;

public class SHDRAboutActivity extends AboutActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, SHDRAboutActivity.class);
    }

    @Override
    public void onSecretSettingsClicked() {
        Intent intent = new Intent(this, SHDRSettingsActivity.class);
        navigator.to(intent).navigate();
    }
}
