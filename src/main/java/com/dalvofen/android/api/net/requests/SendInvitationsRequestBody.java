/*
 * Batch payload that wraps several single-invitation bodies, which Gson serializes as an array
 * under the key invitations.
 */
package com.dalvofen.android.api.net.requests;

import com.google.gson.annotations.Expose;

import java.util.List;

public class SendInvitationsRequestBody extends RequestBody {

    @Expose private List<SendInvitationRequestBody> invitations;

    public SendInvitationsRequestBody(List<SendInvitationRequestBody> invitations) {
        this.invitations = invitations;
    }

}
