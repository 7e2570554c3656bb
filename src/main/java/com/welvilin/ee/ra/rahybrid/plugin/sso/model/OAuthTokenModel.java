/*
 * Value object pairing an OAuth access token and refresh token, with equality, hashing and a text
 * form built from both fields. Two instances are equal only when both tokens match, null matching
 * null. canEqual lets a subclass refuse equality with a base instance.
 */
package com.welvilin.ee.ra.rahybrid.plugin.sso.model;

public class OAuthTokenModel {
    private String accessToken;
    private String refreshToken;

    protected boolean canEqual(Object other) {
        return other instanceof OAuthTokenModel;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OAuthTokenModel)) return false;
        OAuthTokenModel other = (OAuthTokenModel) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        Object this$accessToken = getAccessToken();
        Object other$accessToken = other.getAccessToken();
        if (this$accessToken == null ? other$accessToken != null : !this$accessToken.equals(other$accessToken))
            return false;
        Object this$refreshToken = getRefreshToken();
        Object other$refreshToken = other.getRefreshToken();
        if (this$refreshToken == null ? other$refreshToken != null : !this$refreshToken.equals(other$refreshToken))
            return false;
        return true;
    }

    public int hashCode() {
        int result = 1;
        Object $accessToken = getAccessToken();
        // Each field adds to result as result*59 plus its hash, with 43 standing in for null. With
        // both tokens null this gives (1*59+43)*59+43 = 6061.
        result = result * 59 + ($accessToken == null ? 43 : $accessToken.hashCode());
        Object $refreshToken = getRefreshToken();
        result = result * 59 + ($refreshToken == null ? 43 : $refreshToken.hashCode());
        return result;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * Prints both token values as they are, including null.
     */
    public String toString() {
        return "OAuthTokenModel(accessToken=" + getAccessToken() + ", refreshToken=" + getRefreshToken() + ")";
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public OAuthTokenModel(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

}
