package com.ixnebex.csap.repository;

import com.ixnebex.csap.response.DummyResponse;
import com.ixnebex.csap.model.Dummy;

import g.t.d.k_2;

import java.util.List;

/**
 * Stateless mapper shared through one instance. Its input must be a DummyResponse, or the cast
 * throws ClassCastException.
 */
final class DummyCallDataMapper<T, R> implements e.a.n.d_2 {
  public static final DummyCallDataMapper instance = new DummyCallDataMapper<>();

  @Override
  public Object a(Object o) {
    return extractData((DummyResponse) o);
  }

  public final List<Dummy> extractData(DummyResponse it) {
    k_2.c(it, "it");
    return it.getData();
  }
}
