/*
 * Request payload carrying the ObjectIds to follow, which Gson writes out as the leads array.
 */
package com.dalvofen.android.api.net.requests;

import com.google.gson.annotations.Expose;
import com.dalvofen.android.api.models.ObjectId;

import java.util.List;

public class FollowUsersRequestBody extends RequestBody {

    @Expose private List<ObjectId> leads;

    public FollowUsersRequestBody(List<ObjectId> leads) {
        this.leads = leads;
    }
}
