/*
 * Holds a service base URL and a domain and expands URL templates against them for subclasses. A
 * template is either an absolute URL, which is passed through unchanged, or a String.format
 * pattern that receives the base URL. A second helper swaps a "host" placeholder for a concrete
 * host.
 */
package com.evtetec.pelretia.commons.environment;

import com.google.common.base.Preconditions;

/**
 * Wrapper class for setting/getting base urls for service calls
 *
 */
public class BaseEnvironment {

    private String serviceBaseUrl;
    private String domain;

    public BaseEnvironment() {

    }

    /**
     * Copy constructor
     * @param environment
     */
    public BaseEnvironment(BaseEnvironment environment) {
        // domain is private and is assigned only here, so an instance built with the no-arg
        // constructor keeps a null domain.
        this.serviceBaseUrl = environment.getServiceBaseUrl();
        this.domain = environment.getDomain();
    }

    public String getDomain() {
        return domain;
    }

    public String getServiceBaseUrl() {
        return serviceBaseUrl;
    }

    public void setServiceBaseUrl(final String serviceBaseUrl) {
        this.serviceBaseUrl = serviceBaseUrl;
    }

    protected String getUrlByFormat(final String urlFormat) {
        return getUrlByFormat(urlFormat, serviceBaseUrl);
    }

    /**
     * A format starting with "http" counts as absolute and is returned as is; otherwise the base
     * URL fills its first specifier, e.g. "%s/users" with base "B" gives "B/users". Both arguments
     * must be non-null even when the base is not used.
     */
    protected String getUrlByFormat(final String urlFormat, final String baseUrl) {
        Preconditions.checkNotNull(baseUrl);
        Preconditions.checkNotNull(urlFormat);

        String urlToReturn = urlFormat;
        if (!urlFormat.startsWith("http")) {
            urlToReturn = String.format(urlFormat, baseUrl);
        }

        return urlToReturn;
    }

    protected String getUrlByRegExpression(final String urlWithRegularExpression,
            final String host) {
        return getUrlByRegExpression(urlWithRegularExpression, "host", host);
    }

    private String getUrlByRegExpression(final String urlWithRegularExpression, final String regex,
            final String toReplace) {

        Preconditions.checkNotNull(urlWithRegularExpression);
        Preconditions.checkNotNull(regex);
        Preconditions.checkNotNull(toReplace);

        // "host" has no regex metacharacters, so the contains check and replaceFirst agree; only
        // the first occurrence is replaced, e.g. "host/a/host" with "h1" gives "h1/a/host".
        if (urlWithRegularExpression.contains(regex)) {
            return urlWithRegularExpression.replaceFirst(regex, toReplace);
        }

        return urlWithRegularExpression;
    }
}
