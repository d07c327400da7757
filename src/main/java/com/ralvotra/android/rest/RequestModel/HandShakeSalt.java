package com.ralvotra.android.rest.RequestModel;

/**
 * Body of the login handshake: asks the server for the salt of the given user name, used by a
 * salted LoginRequest.
 */
public class HandShakeSalt {
    String username;

    public HandShakeSalt(String username) {
        this.username = username;
    }
}
