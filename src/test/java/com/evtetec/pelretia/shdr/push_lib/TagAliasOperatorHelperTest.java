/*
 * Tests that the push tags returned by TagAliasOperatorHelper.getTags follow the app language set
 * through LanguageChangeManager and the guest's on-property flag.
 */
package com.evtetec.pelretia.shdr.push_lib;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evtetec.pelretia.commons.LanguageChangeManager;
import com.google.common.collect.Sets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagAliasOperatorHelperTest {

    @Test
    public void tagsFollowLanguageAndWhetherTheGuestIsOnProperty() {
        Application app = RuntimeEnvironment.getApplication();
        // The zh-cn language yields the tag "zh". "onProperty" is added only when the flag is
        // true, as the English case without it shows.
        LanguageChangeManager.INSTANCE.changeLanguage("zh-cn", app, true);
        assertEquals(Sets.newHashSet("zh", "onProperty"), TagAliasOperatorHelper.getTags(app, true));

        LanguageChangeManager.INSTANCE.changeLanguage("en", app, true);
        assertEquals(Sets.newHashSet("en"), TagAliasOperatorHelper.getTags(app, false));
    }
}
