/*
 * Checks the guest photo manager against a hand-written API client, with no server. The client's
 * fields decide whether the nickname check flags a word and whether the update fails, and the
 * client records the name it was asked to save. The tests show that the manager runs the
 * dirty-word check before it updates, and that it carries the outcome or the error on the returned
 * event.
 */
package com.evtetec.pelretia.guestphotolib.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.pelretia.guestphotolib.model.DirtyWordCheck;
import com.evtetec.pelretia.guestphotolib.model.GuestEditNickNameEvent;
import com.evtetec.pelretia.guestphotolib.model.GuestImageModel;
import com.evtetec.pelretia.guestphotolib.services.GuestPhotoApiClient;
import com.evtetec.pelretia.httpclient.Response;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuestPhotoManagerImplTest {

    /**
     * Fields steer its answers: dirty sets the check result, updateFailure makes the update throw,
     * and updatedName records the last name saved.
     */
    private static class FakeClient implements GuestPhotoApiClient {
        boolean dirty;
        IOException updateFailure;
        String updatedName;

        @Override
        public DirtyWordCheck checkForNickName(String nickName) {
            // The check result is built by parsing JSON, so the dirtyWordFound field is filled
            // exactly the way Gson fills it from a real reply.
            return new Gson().fromJson("{\"dirtyWordFound\":" + dirty + "}", DirtyWordCheck.class);
        }

        @Override
        public Response updateNickName(String vid, String editName) throws IOException {
            // The update throws before it records anything, so on failure updatedName stays null.
            if (updateFailure != null) {
                throw updateFailure;
            }
            updatedName = editName;
            // A null Response is enough for the manager to report success, as the first test
            // shows.
            return null;
        }

        @Override
        public GuestImageModel getGuestImage(String vid) throws Exception {
            // Every image request fails, which the last test relies on.
            throw new IOException("offline");
        }
    }

    @Test
    public void cleanNicknameIsSaved() {
        FakeClient client = new FakeClient();

        GuestEditNickNameEvent event = new GuestPhotoManagerImpl(client).updateNickName("v1", "Mickey");

        assertTrue(event.isSuccess());
        assertFalse(event.isDirtyData());
        assertEquals("Mickey", client.updatedName);
    }

    @Test
    public void flaggedNicknameIsNotSaved() {
        FakeClient client = new FakeClient();
        client.dirty = true;

        // The check finds a dirty word, so the update is never called and updatedName stays null.
        GuestEditNickNameEvent event = new GuestPhotoManagerImpl(client).updateNickName("v1", "bad");

        assertTrue(event.isDirtyData());
        assertNull(client.updatedName);
    }

    @Test
    public void failedSaveCarriesTheError() {
        FakeClient client = new FakeClient();
        client.updateFailure = new IOException("offline");

        GuestEditNickNameEvent event = new GuestPhotoManagerImpl(client).updateNickName("v1", "Minnie");

        assertFalse(event.isSuccess());
        // assertSame requires the event to carry the very exception the client threw, not a copy
        // or a wrapper.
        assertSame(client.updateFailure, event.getThrowable());
    }

    @Test
    public void failedImageRequestIsCarriedOnTheEvent() {
        // The client always throws here, so the event must report failure instead of letting the
        // exception escape.
        GuestPhotoManager.GuestImageDatesEvent event = new GuestPhotoManagerImpl(new FakeClient()).getGuestImage("v1");

        assertFalse(event.isSuccess());
    }
}
