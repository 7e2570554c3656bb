/*
 * Chooses the avatar sorter for the profile UI from the app's configured language, replacing the
 * injected default sorter with a simplified Chinese one when that language matches.
 */
package pelretia.disney.com.shdr;

import android.content.Context;

import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.profile_ui.di.ProfileUIModule;
import com.evtetec.pelretia.profile_ui.model.AvatarSorter;
import com.evtetec.pelretia.profile_ui.model.DefaultAvatarSorter;
import com.evtetec.pelretia.profile_ui.model.SimplifiedChineseAvatarSorter;
import com.welvilin.ee.ra.rahybrid.R;

public class SHDRProfileUIModule extends ProfileUIModule {

    private final Context context;

    public SHDRProfileUIModule(Context context) {
        this.context = context;
    }

    @Override
    protected AvatarSorter providesAvatarSorter(DefaultAvatarSorter defaultAvatarSorter) {
        // String.equals is case-sensitive, so only the exact value "zh-cn" selects the simplified
        // Chinese sorter; any other value keeps the injected default.
        if (providesLocale().getLanguage().equals("zh-cn")) {
            return new SimplifiedChineseAvatarSorter();
        }
        return defaultAvatarSorter;
    }

    private DisneyLocale providesLocale() {
        String lang = context.getString(R.string.environment_language);
        // Language and region are read from two different R classes, and the locale is rebuilt on
        // every call.
        String region = context.getString(com.evtetec.shanghaidisneyland_goo.R.string.environment_region);
        return new DisneyLocale(lang, region);
    }
}
