/*
 * Batch response whose result list holds SendInvitationResponse entries parsed by Gson from the
 * key result. getResult returns null if that key is absent.
 */
package com.dalvofen.android.api.net.responses;

import com.google.gson.annotations.Expose;
import com.dalvofen.android.api.models.HappierObject;

import java.util.List;

public class SendInvitationsResponse extends HappierObject {

    public SendInvitationsResponse() {}

    @Expose private List<SendInvitationResponse> result;

    public List<SendInvitationResponse> getResult() {
        return result;
    }
}
