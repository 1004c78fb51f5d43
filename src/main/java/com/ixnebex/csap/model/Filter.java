/*
 * Groups four sub-filters (quality, language, channel pack and genre) into one Parcelable object
 * with field-by-field equality. writeToParcel hands the shared Parcel to each sub-filter in a
 * fixed order. FilterCreator rebuilds them through each sub-filter's CREATOR in that same order,
 * so the two sequences must stay aligned. The no-argument constructor builds every sub-filter from
 * its own defaulting constructor, and the setters let callers swap a sub-filter after
 * construction.
 */
package com.ixnebex.csap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Filter implements Parcelable {

  private QualityFilter qualityFilter;

  private LanguageFilter languageFilter;

  private ChannelPackFilter channelPackFilter;

  private GenreFilter genreFilter;

  public final ChannelPackFilter getChannelPackFilter() {
    return this.channelPackFilter;
  }

  public final GenreFilter getGenreFilter() {
    return this.genreFilter;
  }

  public final LanguageFilter getLanguageFilter() {
    return this.languageFilter;
  }

  public final QualityFilter getQualityFilter() {
    return this.qualityFilter;
  }

  /**
   * Stores the four references with no null check, so callers must pass non-null sub-filters for
   * writeToParcel to work.
   */
  public Filter(
      QualityFilter qualityFilter,
      LanguageFilter languageFilter,
      ChannelPackFilter channelPackFilter,
      GenreFilter genreFilter) {

    this.qualityFilter = qualityFilter;
    this.languageFilter = languageFilter;
    this.channelPackFilter = channelPackFilter;
    this.genreFilter = genreFilter;
  }

  // Replaces each argument whose bit is set in mask with its default value.
  public Filter(QualityFilter qualityFilter, LanguageFilter languageFilter, ChannelPackFilter channelPackFilter,
      GenreFilter genreFilter, int mask, DefaultConstructorMarker marker) {
    // Bit 1 selects quality, 2 language, 4 channel pack and 8 genre. For example, mask 5 replaces
    // quality and channel pack with fresh defaults and keeps the passed language and genre
    // filters; the marker is ignored.
    this((mask & 1) != 0 ? new QualityFilter(false, false, 3, null) : qualityFilter,
        (mask & 2) != 0 ? new LanguageFilter(null, 1, null) : languageFilter,
        (mask & 4) != 0 ? new ChannelPackFilter(false, false, false, false, false, 31, null) : channelPackFilter,
        (mask & 8) != 0 ? new GenreFilter(null, 1, null) : genreFilter);
  }

  /**
   * Creates new sub-filter instances on every call, so mutating a sub-filter of one default Filter
   * does not affect another.
   */
  public Filter() {
    this(new QualityFilter(false, false, 3, null),
        new LanguageFilter(null, 1, null),
        new ChannelPackFilter(false, false, false, false, false, 31, null),
        new GenreFilter(null, 1, null));
  }

  public int describeContents() {
    return 0;
  }

  /**
   * Writes the sub-filters back to back with no count or tag between them, and passes 0 rather
   * than flags to each nested write.
   */
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    this.qualityFilter.writeToParcel(parcel, 0);
    this.languageFilter.writeToParcel(parcel, 0);
    this.channelPackFilter.writeToParcel(parcel, 0);
    this.genreFilter.writeToParcel(parcel, 0);
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof Filter) {
        Filter that = (Filter) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise defers to each sub-filter's
        // equals.
        if (Intrinsics.areEqual(this.qualityFilter, that.qualityFilter) && Intrinsics.areEqual(this.languageFilter, that.languageFilter) && Intrinsics.areEqual(this.channelPackFilter, that.channelPackFilter) && Intrinsics.areEqual(this.genreFilter, that.genreFilter)) {
          return true;
        }
      }
      return false;
    } else {
      return true;
    }
  }

  public int hashCode() {
    QualityFilter qualityFilter = this.qualityFilter;
    // Computes ((q*31 + l)*31 + c)*31 + g with null counting as 0. For example, q = 1 and the
    // other three 0 gives 29791.
    int fieldHash = qualityFilter != null ? this.qualityFilter.hashCode() : 0;
    int result = fieldHash * 31;
    LanguageFilter languageFilter = this.languageFilter;
    fieldHash = languageFilter != null ? languageFilter.hashCode() : 0;
    int partial = (result + fieldHash) * 31;
    ChannelPackFilter packFilter = this.channelPackFilter;
    fieldHash = packFilter != null ? packFilter.hashCode() : 0;
    result = (partial + fieldHash) * 31;
    GenreFilter genreFilter = this.genreFilter;
    fieldHash = genreFilter != null ? genreFilter.hashCode() : 0;
    return result + fieldHash;
  }

  public String toString() {
    return "Filter(qualityFilter=" + this.qualityFilter + ", languageFilter=" + this.languageFilter + ", channelPackFilter=" + this.channelPackFilter + ", genreFilter=" + this.genreFilter + ")";
  }

  public final void setQualityFilter(QualityFilter qualityFilter) {
    // Setters throw on null through checkNotNullParameter, unlike the four-argument constructor.
    Intrinsics.checkNotNullParameter(qualityFilter, "<set-?>");
    this.qualityFilter = qualityFilter;
  }

  public final void setLanguageFilter(LanguageFilter languageFilter) {
    Intrinsics.checkNotNullParameter(languageFilter, "<set-?>");
    this.languageFilter = languageFilter;
  }

  public final void setChannelPackFilter(ChannelPackFilter channelPackFilter) {
    Intrinsics.checkNotNullParameter(channelPackFilter, "<set-?>");
    this.channelPackFilter = channelPackFilter;
  }

  public final void setGenreFilter(GenreFilter genreFilter) {
    Intrinsics.checkNotNullParameter(genreFilter, "<set-?>");
    this.genreFilter = genreFilter;
  }

  public static final class FilterCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
      Intrinsics.checkNotNullParameter(in, "in");
      // Java evaluates the arguments left to right, so each CREATOR consumes its fields from the
      // shared Parcel position before the next starts, matching the write order.
      return new Filter((QualityFilter) QualityFilter.CREATOR.createFromParcel(in),
          (LanguageFilter) LanguageFilter.CREATOR.createFromParcel(in),
          (ChannelPackFilter) ChannelPackFilter.CREATOR.createFromParcel(in),
          (GenreFilter) GenreFilter.CREATOR.createFromParcel(in));
    }

    @Override
    public final Object[] newArray(int size) {
      return new Filter[size];
    }
  }

  /**
   * Android looks up a Parcelable's creator through a public static field named CREATOR, so this
   * name must stay.
   */
  public static final Parcelable.Creator CREATOR = new FilterCreator();
}
