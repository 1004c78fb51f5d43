/*
 * Value class for one Gson-parsed dummy list item with two nullable strings and no null checks.
 * equals and hashCode use both fields, with two nulls counting as equal and a null hashing as 0.
 */
package com.ixnebex.csap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * One item of the dummy list: a name and an image url.
 */
public final class Dummy {

    @Expose
    @SerializedName("name")
    private final String name;
    @Expose
    @SerializedName("imageUrl")
    private final String imageUrl;

    public Dummy(String name, String imageUrl) {
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public final String getName() {
        return this.name;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Dummy)) {
            return false;
        }
        Dummy other = (Dummy) o;
        return Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.imageUrl, other.imageUrl);
    }

    public int hashCode() {
        // The name hash is multiplied by 31 before the url hash is added, so swapping the two
        // strings usually changes the result; both null gives 0.
        return (this.name != null ? this.name.hashCode() : 0) * 31 + (this.imageUrl != null ? this.imageUrl.hashCode() : 0);
    }

    public String toString() {
        return "Dummy(name=" + this.name + ", imageUrl=" + this.imageUrl + ")";
    }
}
