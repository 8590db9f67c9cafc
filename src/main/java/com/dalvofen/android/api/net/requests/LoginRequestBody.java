package com.dalvofen.android.api.net.requests;

import com.google.gson.annotations.Expose;

/**
 * Body of POST /login. client is the stored auth client, not the "Android" client type.
 */
public class LoginRequestBody extends RequestBody {

    @Expose private String email;
    @Expose private String password;
    @Expose private String client;

    public LoginRequestBody(String email, String password, String client) {
        this.email = email;
        this.password = password;
        this.client = client;
    }
}
