/*
 * Tests how the pass-selection screen routes after its pass-info fetch, using tickets whose fields
 * are filled in by reflection. On launch the screen requests pass info for the confirmation id. A
 * reply holding an inactive pass whose visual id matches the entry pass opens registration, or
 * upgrade registration when that pass came from an upgrade. A reply with only an activated pass
 * keeps the screen on its list fragment. A failed fetch shows an error dialog tagged
 * ERROR_FETCH_PASS, and a new intent carrying a BACK return action finishes the screen.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.facialpass.FacialPassConstants;
import com.evtetec.pelretia.facialpass.FacialTestApp;
import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;
import com.evtetec.pelretia.facialpass.service.models.AnnualPass;
import com.evtetec.pelretia.facialpass.service.models.FacialConfigsData;
import com.evtetec.pelretia.facialpass.ui.fragments.PassSelectFragment;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.AnnualPassInfo;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.PassInfoResponse;
import com.google.common.base.Optional;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = FacialTestApp.class)
public class PassSelectActivityTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    private final FacialTestApp app = (FacialTestApp) RuntimeEnvironment.getApplication();

    @Test
    public void theOrderedInactiveEffectivePassGoesStraightToItsRegistration() {
        // launch() passes CONF-1 and the entry visual id AP00000101, so the first recorded call is
        // fetchPassInfo with CONF-1.
        PassSelectActivity activity = launch();
        assertEquals("fetchPassInfo", app.lastManagerCall().get(0));
        assertEquals("CONF-1", app.lastManagerCall().get(1));

        // The reply holds AP00000102 and ap00000101. Only the second is forwarded, so the match
        // against AP00000101 ignores letter case. Its name, Gold, comes from the product-type map
        // given in launch().
        activity.onFetchPassInfo(passes(
                pass("AP00000102", false, "ACTIVE", AnnualPassInfo.CameFromType.DEFAULT),
                pass("ap00000101", false, "ACTIVE", AnnualPassInfo.CameFromType.DEFAULT)));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PassRegistrationActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<AnnualPass> registered = next.getParcelableArrayListExtra("EXTRA_PASS_LIST");
        assertEquals(1, registered.size());
        assertEquals("ap00000101", registered.get(0).getVisualId());
        assertEquals("Gold", registered.get(0).getPassName());
        // The original order size extra is 1, matching the one forwarded pass rather than the two
        // tickets in the reply.
        assertEquals(1, next.getIntExtra("EXTRA_ORIGINAL_ORDER_SIZE", 0));
        assertTrue(activity.isFinishing());

        // The same pass marked CameFromType.UPGRADE must route to UpgradePassRegistrationActivity
        // instead.
        PassSelectActivity upgrade = launch();
        upgrade.onFetchPassInfo(passes(pass("AP00000101", false, "ACTIVE", AnnualPassInfo.CameFromType.UPGRADE)));
        next = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(UpgradePassRegistrationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void alreadyActivatedPassOnlyShowsTheListWithNothingToRegister() {
        PassSelectActivity activated = launch();
        // With the only pass already activated there is nothing to register. No screen starts, and
        // the list fragment gets EXTRA_ALL_PASS_ACTIVATES set to true.
        activated.onFetchPassInfo(passes(pass("AP00000101", true, "ACTIVE", AnnualPassInfo.CameFromType.DEFAULT)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activated).getNextStartedActivity());
        assertFalse(activated.isFinishing());
        Fragment shown = activated.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof PassSelectFragment);
        assertTrue(shown.getArguments().getBoolean("EXTRA_ALL_PASS_ACTIVATES"));
    }

    @Test
    public void failedFetchOffersRetry() {
        PassSelectActivity activity = launch();
        // An event carrying an exception instead of a result stands for a failed fetch.
        FacialPassManager.PassDatesEvent failed = new FacialPassManager.PassDatesEvent();
        failed.setException(new java.io.IOException("offline"));
        activity.onFetchPassInfo(failed);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ERROR_FETCH_PASS"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void routingIntentDeliveredToTheOpenScreenFinishesIt() {
        PassSelectActivity activity = launch();
        // Delivered through onNewIntent to the screen that is already open, the tickets-and-passes
        // flag together with a BACK return action must finish it.
        Intent routing = new Intent(app, PassSelectActivity.class);
        routing.putExtra("EXTRA_TICKETS_AND_PASS", true);
        routing.putExtra("EXTRA_RETURN_ACTION", FacialPassConstants.ReturnAction.BACK);
        activity.onNewIntent(routing);
        assertTrue(activity.isFinishing());
    }

    private PassSelectActivity launch() {
        // Maps product type shdr-gold to the display name Gold; every test ticket uses this type.
        HashMap<String, String> names = new HashMap<>();
        names.put("shdr-gold", "Gold");
        // Uses RedeemTarget.MYSELF, a false final flag, and configs whose typed list is empty.
        Intent intent = PassSelectActivity.createIntent(app, "CONF-1", "AP00000101", emptyConfigs(), names,
                FacialPassConstants.RedeemTarget.MYSELF, false);
        return Robolectric.buildActivity(PassSelectActivity.class, intent).setup().get();
    }

    /**
     * Wraps the tickets in a successful PassDatesEvent. The tickets field is set by reflection to
     * a mutable ArrayList copy.
     */
    private static FacialPassManager.PassDatesEvent passes(AnnualPassInfo... tickets) {
        PassInfoResponse response = new PassInfoResponse();
        set(response, "tickets", new ArrayList<>(Arrays.asList(tickets)));
        FacialPassManager.PassDatesEvent event = new FacialPassManager.PassDatesEvent();
        event.setResult(response);
        return event;
    }

    private static AnnualPassInfo pass(String visualId, boolean activated, String status,
                                       AnnualPassInfo.CameFromType cameFrom) {
        // All tickets share the same name, product type and validity window; only visual id,
        // activation, status and origin vary. Status and dates are wrapped in Guava Optional.
        AnnualPassInfo info = new AnnualPassInfo();
        set(info, "visualId", visualId);
        set(info, "name", "Annual pass");
        set(info, "passActivated", activated);
        set(info, "productTypeId", "shdr-gold");
        set(info, "status", Optional.of(status));
        set(info, "cameFrom", cameFrom);
        set(info, "startDateTime", Optional.of("2024-01-01"));
        set(info, "endDateTime", Optional.of("2024-12-31"));
        return info;
    }

    /**
     * Writes the fields in the exact order FacialConfigsData.CREATOR reads them: an empty typed
     * list, two bytes, two null parcelables, then two more bytes. Any change to that class's
     * parcel layout must be mirrored here.
     */
    private static FacialConfigsData emptyConfigs() {
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedList(new ArrayList<android.os.Parcelable>());
        parcel.writeByte((byte) 0);
        parcel.writeByte((byte) 0);
        parcel.writeParcelable(null, 0);
        parcel.writeParcelable(null, 0);
        parcel.writeByte((byte) 0);
        parcel.writeByte((byte) 0);
        // Rewinds to the start, because reading continues from the current position, which is the
        // end after writing.
        parcel.setDataPosition(0);
        FacialConfigsData data = FacialConfigsData.CREATOR.createFromParcel(parcel);
        // The creator has finished reading, so the parcel can go back to the pool.
        parcel.recycle();
        return data;
    }

    /**
     * Writes a field by name even when it is private. getDeclaredField looks only at the runtime
     * class itself, not at its superclasses. Any reflection failure becomes an AssertionError,
     * which fails the test.
     */
    private static void set(Object target, String name, Object value) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
