/*
 * Wraps one task identifier that Gson writes out under the JSON key "taskId". equals, hashCode and
 * toString all derive from that single field, so two requests with equal ids behave as the same
 * key in a hash map.
 */
package com.ixnebex.csap.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class DummyRequest {

    @Expose @SerializedName("taskId")
    private String taskId;

    /**
     * The parameter is called id but fills taskId; a null id throws before the field is assigned.
     */
    public DummyRequest(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.taskId = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DummyRequest) {
                DummyRequest other = (DummyRequest)o;
                if (Intrinsics.areEqual(taskId, other.taskId)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String taskIdValue = taskId;
        return taskIdValue != null ? taskIdValue.hashCode() : 0;
    }

    public String toString() {
        return "DummyRequest(id=" + taskId + ")";
    }
}
