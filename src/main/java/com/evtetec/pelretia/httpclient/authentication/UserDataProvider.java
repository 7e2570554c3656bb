/*
 * Produces a T from an access token and user name, or throws IOException.
 */
package com.evtetec.pelretia.httpclient.authentication;

import java.io.IOException;

public interface UserDataProvider<T> {
    T provideUserData(String accessToken, String userName) throws IOException;
}
