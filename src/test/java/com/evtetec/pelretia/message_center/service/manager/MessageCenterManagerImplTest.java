/*
 * Checks that MessageCenterManagerImpl turns each MessageApiClient call into an event. The event
 * carries either success with a payload, or failure with the exception that was thrown. FakeClient
 * records the last call's name and, when failure is set, throws it from every method before any
 * result is built, so one field drives all the failure cases.
 */
package com.evtetec.pelretia.message_center.service.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.pelretia.message_center.service.business.MessageApiClient;
import com.evtetec.pelretia.message_center.service.model.MessageList;
import com.evtetec.pelretia.message_center.service.model.UnreadMessageResult;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageCenterManagerImplTest {

    /**
     * Each method logs its name and arguments through call, then builds its model with Gson from a
     * small JSON string.
     */
    private static class FakeClient implements MessageApiClient {
        IOException failure;
        String lastCall;

        /**
         * Records the call before throwing, so lastCall is set in failure tests too.
         */
        private void call(String name) throws IOException {
            lastCall = name;
            if (failure != null) {
                throw failure;
            }
        }

        @Override
        public MessageList getMessageList(String messageType, String swid, int pageIndex) throws IOException {
            call("list " + messageType + " " + pageIndex);
            // The page index is echoed into the model, so the test can tell that this call's
            // result came back.
            return new Gson().fromJson("{\"pageIndex\":" + pageIndex + "}", MessageList.class);
        }

        @Override
        public void deleteMessage(String swid, String messageId) throws IOException {
            call("delete " + messageId);
        }

        @Override
        public void markMessageRead(String swid, String messageId) throws IOException {
            call("read " + messageId);
        }

        @Override
        public void addNotificationTag(String tagName, String tagValueId) throws IOException {
            call("tag " + tagValueId);
        }

        @Override
        public UnreadMessageResult getUnreadMessageResult(String swid, String broadcastMessageTimeStamp,
                                                          String personalMessageTimeStamp) throws IOException {
            call("unread");
            return new Gson().fromJson("{\"broadcast\":true}", UnreadMessageResult.class);
        }
    }

    @Test
    public void successesCarryTheirResult() {
        FakeClient client = new FakeClient();
        MessageCenterManagerImpl manager = new MessageCenterManagerImpl(client);

        MessageCenterManager.MarkMessageReadEvent read = manager.markMessageRead("swid", "m1");
        assertTrue(read.isSuccess());
        // The event alone does not show that the request went through, so lastCall confirms the
        // client received the message id.
        assertEquals("read m1", client.lastCall);

        MessageCenterManager.UnreadMessageResultEvent unread =
                manager.fetchUnreadMessageResult("swid", "1", "2");
        assertTrue(unread.isSuccess());
        assertTrue(unread.getPayload().isBroadcastUnread());

        // The payload carries the page index the fake echoed, so page 2 comes back as 2.
        assertEquals(2, manager.fetchMessageList("personal", "swid", 2).getPayload().getPageIndex());
    }

    @Test
    public void failuresAreCarriedOnTheEventInsteadOfThrown() {
        FakeClient client = new FakeClient();
        // Every fake method now throws this same exception.
        client.failure = new IOException("offline");
        MessageCenterManagerImpl manager = new MessageCenterManagerImpl(client);

        MessageCenterManager.DeleteMessageEvent delete = manager.deleteMessage("swid", "m1");
        assertFalse(delete.isSuccess());
        // assertSame requires the event to hold the very exception that was thrown, not a wrapper
        // or a copy.
        assertSame(client.failure, delete.getThrowable());

        MessageCenterManager.UnreadMessageResultEvent unread =
                manager.fetchUnreadMessageResult("swid", "1", "2");
        assertFalse(unread.isSuccess());
        // Calls that return a payload fail the same way, with no exception escaping the manager.
        assertSame(client.failure, unread.getThrowable());
    }
}
