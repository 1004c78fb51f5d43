/*
 * Pairs a Filter with a search keyword, comparable by both. It has no setters, so changing either
 * field means building a new instance.
 */
package com.ixnebex.csap.model;

import kotlin.jvm.internal.Intrinsics;

public final class SearchFilter {

  private Filter filter;

  private String searchKeyword;

  public final Filter getFilter() {
    return this.filter;
  }

  public final String getSearchKeyword() {
    return this.searchKeyword;
  }

  public SearchFilter(Filter filter, String searchKeyword) {
    Intrinsics.checkNotNullParameter(filter, "filter");
    // Both must be non-null. The Filter is kept by reference, so later changes made through its
    // setters show in this object's equals and hashCode.
    Intrinsics.checkNotNullParameter(searchKeyword, "searchKeyword");
    this.filter = filter;
    this.searchKeyword = searchKeyword;
  }

  public boolean equals(Object other) {
    if (this != other) {
      // Compares the other's Filter, which checks all four sub-filters, and then its keyword.
      return other instanceof SearchFilter ?
          Intrinsics.areEqual(this.filter, ((SearchFilter)other).getFilter()) &&
              Intrinsics.areEqual(this.searchKeyword, ((SearchFilter)other).getSearchKeyword()) : false;
    } else {
      return true;
    }
  }

  public int hashCode() {
    Filter filterValue = this.filter;
    int result = filterValue != null ? this.filter.hashCode() : 0;
    result *= 31;
    String keyword = this.searchKeyword;
    return result + (keyword != null ? keyword.hashCode() : 0);
  }

  public String toString() {
    return "SearchFilter(filter=" + this.filter + ", searchKeyword=" + this.searchKeyword + ")";
  }

}
