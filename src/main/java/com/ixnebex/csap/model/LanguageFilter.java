/*
 * Wraps a mutable list of Language entries and writes it to a Parcel as a size followed by each
 * entry's name and flag. LanguageFilterCreator reads the size and rebuilds the list one Language
 * at a time through Language.CREATOR. equals and hashCode defer to the list, so two filters match
 * only when they hold equal languages in the same order.
 */
package com.ixnebex.csap.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageFilter implements Parcelable {

  private List<Language> languages;

  public final List<Language> getLanguages() {
    return this.languages;
  }

  public final void setLanguages(List<Language> languages) {
    Intrinsics.checkNotNullParameter(languages, "<set-?>");
    this.languages = languages;
  }

  public LanguageFilter() {
    // Mask 1 discards the null argument and supplies a new empty ArrayList, so a default filter
    // starts with no languages.
    this(null, 1, null);
  }

  public LanguageFilter(List<Language> languages) {
    Intrinsics.checkNotNullParameter(languages, "languages");

    // Stores the list reference as given, so the caller's list and this filter's list are the same
    // object and later edits to either are shared.
    this.languages = languages;
  }

  // Uses an empty list when bit 1 of mask is set.
  public LanguageFilter(List languages, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? new ArrayList() : languages);
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    Collection<Language> languageList = this.languages;
    // The size prefix is what the creator uses to know how many Language records to read back.
    parcel.writeInt(languageList.size());
    Iterator<Language> iterator = languageList.iterator();

    while (iterator.hasNext()) {
      Language language = iterator.next();
      language.writeToParcel(parcel, 0);
    }

  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof LanguageFilter) {
        LanguageFilter that = (LanguageFilter) other;
        if (Intrinsics.areEqual(this.languages, that.languages)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public int hashCode() {
    List<Language> languageList = this.languages;
    return languageList != null ? languageList.hashCode() : 0;
  }

  public String toString() {
    return "LanguageFilter(languages=" + this.languages + ")";
  }

  public static final class LanguageFilterCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
      Intrinsics.checkNotNullParameter(in, "in");
      // Builds the list with capacity equal to the stored count and reads that many records,
      // keeping their order; a count of 2 yields two entries. A negative count makes the ArrayList
      // constructor throw.
      int len = in.readInt();
      ArrayList<Language> languages = new ArrayList<>(len);
      while (len != 0) {
        languages.add((Language) Language.CREATOR.createFromParcel(in));
        --len;
      }

      return new LanguageFilter(languages);
    }

    @Override
    public final Object[] newArray(int size) {

      return new LanguageFilter[size];
    }
  }

  public static final Parcelable.Creator CREATOR = new LanguageFilterCreator();
}
