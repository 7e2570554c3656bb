package com.evtetec.shdr.support_lib.persistence;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pelretia.disney.com.shdr.JobRun;

/**
 * A model written to the disk cache is read back under the same key, whatever characters the key holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersistenceManagerImplTest {

    private final PersistenceManagerImpl<String> manager = new PersistenceManagerImpl<>(RuntimeEnvironment.getApplication());

    @Test
    public void aModelWrittenUnderAKeyWithADotIsReadBack() throws Exception {
        manager.writeModelToDiskWithoutSwid("Dashboard Notice v2.0", "notice");
        assertTrue(JobRun.until(() -> "notice".equals(manager.retrieveModelFromDiskWithoutSwid("Dashboard Notice v2.0"))));
    }
}
