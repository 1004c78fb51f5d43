package com.ixnebex.csap.repository;

import com.ixnebex.csap.response.DummyResponse;
import com.ixnebex.csap.model.Dummy;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * RxJava map function that unwraps a DummyResponse into its data list. One shared stateless
 * instance is used, and apply casts its input, so any other type fails with ClassCastException.
 */
final class DummyCallDataMapper<T, R> implements io.reactivex.functions.Function {
  public static final DummyCallDataMapper instance = new DummyCallDataMapper<>();

  @Override
  public Object apply(Object o) {
    return extractData((DummyResponse) o);
  }

  public final List<Dummy> extractData(DummyResponse it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return it.getData();
  }
}
