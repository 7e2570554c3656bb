package com.evtetec.pelretia.message_center.service.business;

import com.evtetec.pelretia.commons.CommonsEnvironment;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.message_center.service.model.MessageList;
import com.evtetec.pelretia.message_center.service.model.UnreadMessageResult;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * Builds each request on the environment's service base URL with public authentication. Every
 * method throws IOException when execution fails, and NullPointerException from the Guava checks
 * when a required argument is null.
 */
public class MessageApiClientImpl implements MessageApiClient {

    private OAuthApiClient oAuthApiClient;
    private CommonsEnvironment environment;

    @Inject
    MessageApiClientImpl(OAuthApiClient oAuthApiClient, CommonsEnvironment environment) {
        this.oAuthApiClient = oAuthApiClient;
        this.environment = environment;
    }

    @Override
    public MessageList getMessageList(String messageType, String swid, int pageIndex) throws IOException {
        Preconditions.checkNotNull(messageType, "The messageType cannot be null");
        Preconditions.checkNotNull(swid, "The swid cannot be null");

        // A new decoder is made per call, and the JSON payload is parsed into MessageList.
        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();

        return oAuthApiClient.get(environment.getServiceBaseUrl(), MessageList.class)
                .withPublicAuthentication()
                .appendEncodedPath("notification/guest/messages")
                .appendPath(messageType)
                .appendPath(swid)
                .appendPath(String.valueOf(pageIndex))
                .withResponseDecoder(decoder)
                .acceptsJson()
                .setJsonContentType()
                .execute()
                .getPayload();
    }

    @Override
    public void deleteMessage(String swid, String messageId) throws IOException {
        Preconditions.checkNotNull(messageId, "The messageId cannot be null");
        Preconditions.checkNotNull(swid, "The swid cannot be null");

        // The path is messages/{swid}/{messageId}. The response type is Void, so a caller gets
        // back only success or an IOException.
        oAuthApiClient.delete(environment.getServiceBaseUrl(), Void.class)
                .withPublicAuthentication()
                .appendEncodedPath("notification/guest/messages")
                .appendPath(swid)
                .appendPath(messageId)
                .acceptsAll()
                .execute();

    }

    @Override
    public void markMessageRead(String swid, String messageId) throws IOException {
        Preconditions.checkNotNull(messageId, "The messageId cannot be null");
        Preconditions.checkNotNull(swid, "The swid cannot be null");

        // This is a PUT to messages/markAsRead/{swid}/{messageId}, with swid before messageId as
        // in the delete path.
        oAuthApiClient.put(environment.getServiceBaseUrl(), Void.class)
                .withPublicAuthentication()
                .appendEncodedPath("notification/guest/messages")
                .appendEncodedPath("markAsRead")
                .appendPath(swid)
                .appendPath(messageId)
                .acceptsAll()
                .execute();
    }

    @Override
    public void addNotificationTag(String tagName, String tagValueId) throws IOException {

        // tagName is sent as the "deviceId" field of the JSON body and tagValueId as the "tag"
        // field.
        Preconditions.checkNotNull(tagName, "The deviceId cannot be null");
        Preconditions.checkNotNull(tagValueId, "The tag cannot be null");

        HashMap<String, String> body = Maps.newHashMap();
        body.put("deviceId", tagName);
        body.put("tag", tagValueId);

        oAuthApiClient.post(environment.getServiceBaseUrl(), Void.class)
                .withPublicAuthentication()
                .appendEncodedPath("notification/tag/device")
                .withBody(body)
                .setJsonContentType()
                .acceptsAll()
                .execute();
    }

    @Override
    public UnreadMessageResult getUnreadMessageResult(String swid, String broadcastMessageTimeStamp, String personalMessageTimeStamp) throws IOException {
        Preconditions.checkNotNull(swid, "The swid cannot be null");
        Preconditions.checkNotNull(broadcastMessageTimeStamp, "The broadcastMessageTimeStamp cannot be null");
        Preconditions.checkNotNull(personalMessageTimeStamp, "The personalMessageTimeStamp cannot be null");

        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        // The timestamps follow swid as path segments, broadcast first, so they must match the
        // parameter order.
        return oAuthApiClient.get(environment.getServiceBaseUrl(), UnreadMessageResult.class)
                .withPublicAuthentication()
                .appendEncodedPath("notification/guest/messages")
                .appendEncodedPath("unreadStatus")
                .appendPath(swid)
                .appendPath(broadcastMessageTimeStamp)
                .appendPath(personalMessageTimeStamp)
                .withResponseDecoder(decoder)
                .acceptsJson()
                .setJsonContentType()
                .execute()
                .getPayload();
    }
}
