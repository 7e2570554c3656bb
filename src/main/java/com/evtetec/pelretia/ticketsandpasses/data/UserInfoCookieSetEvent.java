/*
 * Event holding a cookie string with a plain getter and setter, serializable along with its
 * ResponseEvent base.
 */
package com.evtetec.pelretia.ticketsandpasses.data;

import com.evtetec.pelretia.ticketsandpasses.linking.data.ResponseEvent;

import java.io.Serializable;

public class UserInfoCookieSetEvent extends ResponseEvent implements Serializable {

    String cookie;
    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
