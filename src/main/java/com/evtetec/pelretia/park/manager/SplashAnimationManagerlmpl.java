/*
 * Fetches the splash animation entry from the ACP service. When its update date differs from the
 * copy saved in shared preferences, it downloads each event's video, stores the local file path on
 * that event and saves the whole entry as JSON under one preference key. The context passed to
 * fetchSplashAnimationResources is kept in a field that the download, save and expiry steps all
 * read, so those steps work only after that call has set it.
 */
package com.evtetec.pelretia.park.manager;

import android.content.Context;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.utils.FileDownloadUtils;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.park.model.PropertiesEvents;
import com.evtetec.pelretia.park.model.SplashAnimationEntry;
import com.evtetec.pelretia.park.settings.Settings;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

public class SplashAnimationManagerlmpl implements SplashAnimationManager {

	private final OAuthApiClient httpApiClient;
	private final Settings settings;
	/**
	 * Set on each fetch call; null until the first one.
	 */
	private Context context;

	@Inject
	public SplashAnimationManagerlmpl(OAuthApiClient httpApiClient, Settings settings) {
		this.httpApiClient = httpApiClient;
		this.settings = settings;
	}

	@Override
	public SplashAnimationEvent fetchSplashAnimationResources(Context context) {

		this.context = context;
		SplashAnimationEvent event = new SplashAnimationEvent();
		Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
		// Builds a GET request to the ACP base URL of the current environment with public
		// authentication; Gson decodes the response into a SplashAnimationEntry.
		HttpApiClient.RequestBuilder builder = httpApiClient.get(settings.getEnvironment().getACPBaseUrl(), SplashAnimationEntry.class)
				.withPublicAuthentication()
				.appendEncodedPath("api/v1/shdrmw/splash-animation")
				.withResponseDecoder(decoder)
				.acceptsJson()
				.setJsonContentType();
		try {
			SplashAnimationEntry payload = (SplashAnimationEntry) builder.execute().getPayload();

			// An unchanged date returns without downloading. Every path returns the same new
			// event, and this method sets nothing on it.
			if(!isExpired(payload)) {
				return event;
			}

			//对视频资源进行处理和保存
			getVideoResources(payload);

		} catch (IOException e) {
			ExceptionHandler.normal(e).handleException();
		}

		return event;
	}

	private void getVideoResources(SplashAnimationEntry payload) {
		if (payload == null || payload.getSplashAnimationEntryProperties() == null
				|| payload.getSplashAnimationEntryProperties().getEvents() == null) {
			return;
		}

		List<PropertiesEvents> propertiesEventList = payload.getSplashAnimationEntryProperties().getEvents();

		// If a later video fails, addresses already set on earlier events stay only in memory,
		// because saving runs after the loop.
		for (int i =0; i < propertiesEventList.size(); i++) {

			if (propertiesEventList.get(i) == null || propertiesEventList.get(i).getVideo() == null) {
				continue;
			}

			// A null path stops here without saving, so the update date is not recorded and the
			// next fetch downloads the videos again.
			String videoResourcePath = FileDownloadUtils.renameFileName(FileDownloadUtils.downloadResource(propertiesEventList.get(i).getVideo(),context,"splash_animation_video"));
			if ( videoResourcePath == null) {
				return;
			}
			propertiesEventList.get(i).setVideoLocalAddress(videoResourcePath);
		}

		saveVideoMessage(payload);
	}

	private void saveVideoMessage(SplashAnimationEntry payload) {
		if (payload == null || payload.getSplashAnimationEntryProperties() == null
				|| payload.getSplashAnimationEntryProperties().getEvents() == null
				|| payload.getSplashAnimationEntryProperties().getEvents().size() == 0) {
			return;
		}

		Gson gson = new Gson();
		String videoJson;

		// gson was just created as a Gson, so this branch is the one taken and serialization goes
		// through GsonInstrumentation.
		if (gson instanceof Gson) {
			videoJson = GsonInstrumentation.toJson(gson, payload);
		} else {
			videoJson = gson.toJson(payload);
		}

		// The saved JSON includes the payload's update date, which isExpired later reads back to
		// compare.
		SharedPreferenceUtility.putString(context, "SPLASH_ANIMATION_VIDEO_SHARED_PREFERENCE_KEY", videoJson);
	}

	private static SplashAnimationEntry getVideoMessage(Context context) {
		String videoJson = SharedPreferenceUtility.getString(context, "SPLASH_ANIMATION_VIDEO_SHARED_PREFERENCE_KEY", null);
		if (videoJson == null) {
			return null;
		}

		Gson gson = new Gson();
		return gson instanceof Gson ? GsonInstrumentation.fromJson(gson, videoJson, SplashAnimationEntry.class) : gson.fromJson(videoJson, SplashAnimationEntry.class);
	}

	/**
	 * Example: a saved date A and a fetched date A give false, while a fetched date B gives true.
	 * No saved entry, or no saved date, with a fetched date gives true. A null payload or a null
	 * fetched date gives false.
	 */
	private boolean isExpired(SplashAnimationEntry payload) {
		SplashAnimationEntry videoMessage = getVideoMessage(context);

		if (payload == null || payload.getUpdateDate() == null) {
			return false;
		} else if ((videoMessage == null || videoMessage.getUpdateDate() == null) && payload.getUpdateDate() != null) {
			return true;
		} else if ((videoMessage != null && ( videoMessage.getUpdateDate() != null || payload.getUpdateDate() != null))) {
			return !payload.getUpdateDate().equals(videoMessage.getUpdateDate());
		}else {
			return false;
		}
	}
}
