/*
 * Wraps a mutable list of Genre entries and parcels it as a count followed by each genre's own
 * fields, rebuilt through Genre.CREATOR on the way back. Equality and hashing delegate to the
 * list, so both element order and each genre's enabled flag matter.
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

public final class GenreFilter implements Parcelable {

  private List<Genre> genres;

  public final List<Genre> getGenres() {
    return this.genres;
  }

  public final void setGenres(List<Genre> genres) {
    Intrinsics.checkNotNullParameter(genres, "<set-?>");
    this.genres = genres;
  }

  public GenreFilter() {
    // Passes mask 1 so the list argument is ignored and a new empty ArrayList is used.
    this(null, 1, null);
  }

  public GenreFilter(List<Genre> genres) {
    Intrinsics.checkNotNullParameter(genres, "genres");

    // Keeps the caller's list object itself, so later changes to that list show through getGenres,
    // equals and writeToParcel.
    this.genres = genres;
  }

  // Uses an empty list when bit 1 of mask is set.
  public GenreFilter(List genres, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? new ArrayList() : genres);
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    Collection<Genre> genreList = this.genres;
    // The count written first tells the creator how many Genre records follow in the Parcel.
    parcel.writeInt(genreList.size());
    Iterator<Genre> iterator = genreList.iterator();

    while (iterator.hasNext()) {
      Genre genre = iterator.next();
      genre.writeToParcel(parcel, 0);
    }

  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof GenreFilter) {
        GenreFilter that = (GenreFilter) other;
        if (Intrinsics.areEqual(this.genres, that.genres)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public int hashCode() {
    List<Genre> genreList = this.genres;
    return genreList != null ? genreList.hashCode() : 0;
  }

  public String toString() {
    return "GenreFilter(genres=" + this.genres + ")";
  }

  public static final class GenreFilterCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
      Intrinsics.checkNotNullParameter(in, "in");
      // Counts down from the stored size; for example, a count of 3 reads three Genre records in
      // their original order. A negative count makes the ArrayList constructor throw.
      int len = in.readInt();
      ArrayList<Genre> genres = new ArrayList<>(len);
      while (len != 0) {
        genres.add((Genre) Genre.CREATOR.createFromParcel(in));
        --len;
      }

      return new GenreFilter(genres);
    }

    @Override
    public final Object[] newArray(int size) {

      return new GenreFilter[size];
    }
  }

  public static final Parcelable.Creator CREATOR = new GenreFilterCreator();
}
