/*
 * Shared supertype for the bouquet forms, both parcelable and Java-serializable.
 */
package com.ixnebex.csap.model;

import android.os.Parcelable;

import java.io.Serializable;

public interface BouquetModel extends Parcelable, Serializable {
}
