/*
 * Holds the push library's settings, built only through the nested Builder. The builder collects
 * the entry activity, an optional deep-link intent provider, an optional SwidProvider and a
 * deep-link entry list, and build() passes itself to the private constructor, which copies each
 * field. The entry activity is the one required value, and the other getters may return null.
 */
package com.evtetec.pelretia.shdr.push_lib;

import android.app.Activity;

import com.evtetec.pelretia.shdr.push_lib.deeplink.DeepLinkIntentProvider;
import com.evtetec.pelretia.shdr.push_lib.deeplink.model.DeepLinkEntry;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

public class JPushConfig<T extends Activity> {

	private List<DeepLinkEntry> deepLinkEntryList;
	private DeepLinkIntentProvider deepLinkIntentProvider;
	private Class<T> entryPointActivity;
	private SwidProvider swidProvider;

	/**
	 * Throws NullPointerException before copying anything when entryPointActivity was never set on
	 * the builder, so a missing entry activity shows up at build() time.
	 */
	private JPushConfig(Builder builder) {
		Preconditions.checkNotNull(builder.entryPointActivity, "JPushConfig: You must provide an entryPointActivity");
		this.deepLinkEntryList = builder.deepLinkEntryList;
		this.deepLinkIntentProvider = builder.deepLinkIntentProvider;
		this.entryPointActivity = builder.entryPointActivity;
		this.swidProvider = builder.swidProvider;
	}

	public List<DeepLinkEntry> getDeepLinkEntryList() {
		return deepLinkEntryList;
	}

	public DeepLinkIntentProvider getDeepLinkIntentProvider() {
		return deepLinkIntentProvider;
	}

	public Class<T> getEntryPointActivity() {
		return entryPointActivity;
	}

	public static class Builder<T extends Activity> {

		/**
		 * Starts as an empty list, so a built config hands out a non-null list even when no
		 * entries are supplied.
		 */
		private List<DeepLinkEntry> deepLinkEntryList = Lists.newArrayList();

		private DeepLinkIntentProvider deepLinkIntentProvider;
		private SwidProvider swidProvider;
		private Class<T> entryPointActivity;

		public Builder() {

		}

		public Builder(SwidProvider swidProvider) {
			this.swidProvider = swidProvider;
		}

		public Builder deepLinkIntentProvider(DeepLinkIntentProvider deepLinkIntentProvider) {
			this.deepLinkIntentProvider = deepLinkIntentProvider;
			return this;
		}

		public Builder entryPointActivity(Class<T> entryPointActivity) {
			this.entryPointActivity = entryPointActivity;
			return this;
		}

		public JPushConfig build() {
			return new JPushConfig<>(this);
		}
	}

	public interface SwidProvider {
	}
}
