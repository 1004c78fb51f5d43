/*
 * Pairs a language name with an enabled flag, with equality over both. Its Parcel form is the name
 * string followed by a 0 or 1 int.
 */
package com.ixnebex.csap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Language implements Parcelable {

  private final String name;

  private boolean enabled;

  public final String getName() {
    return this.name;
  }

  public final boolean isEnabled() {
    return this.enabled;
  }

  public final void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * The name is null-checked here and never changes afterwards; the enabled flag stays settable
   * through setEnabled.
   */
  public Language(String name, boolean enabled) {
    Intrinsics.checkNotNullParameter(name, "name");
    this.name = name;
    this.enabled = enabled;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    parcel.writeString(this.name);
    // Writing 1 or 0 lets the creator's non-zero test restore the flag exactly.
    parcel.writeInt(this.enabled ? 1 : 0);
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof Language) {
        Language that = (Language) other;
        if (Intrinsics.areEqual(this.name, that.name) && this.enabled == that.enabled) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public int hashCode() {
    String nameValue = this.name;
    int nameHash = nameValue != null ? nameValue.hashCode() : 0;
    int enabledHash = this.enabled ? 1 : 0;
    // The flag adds 0 or 1 after the name hash is multiplied by 31. For example, a name hash of 10
    // gives 310 when disabled and 311 when enabled, so entries differing only in the flag never
    // collide.
    return nameHash * 31 + enabledHash;
  }

  public String toString() {
    return "Language(name=" + this.name + ", isEnable=" + this.enabled + ")";
  }

  public static final class LanguageCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
      Intrinsics.checkNotNullParameter(in, "in");
      // The reads must follow writeToParcel's order: name first, then flag.
      return new Language(in.readString(), in.readInt() != 0);
    }

    @Override
    public final Object[] newArray(int size) {

      return new Language[size];
    }
  }

  public static final Parcelable.Creator CREATOR = new LanguageCreator();
}
