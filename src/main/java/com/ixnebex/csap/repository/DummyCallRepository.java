package com.ixnebex.csap.repository;

import com.ixnebex.csap.core.api.ServerApi;
import com.ixnebex.csap.request.DummyRequest;
import com.ixnebex.csap.model.Dummy;
import com.ixnebex.csap.data.local.db.DatabaseService;

import g.t.d.k_2;

import java.util.List;

/**
 * Sends a DummyRequest for one id and exposes only the list carried in the response.
 */
public final class DummyCallRepository {
  private final ServerApi networkService;

  public DummyCallRepository(ServerApi networkService, DatabaseService databaseService) {
    k_2.c(networkService, "networkService");
    k_2.c(databaseService, "databaseService");
    this.networkService = networkService;
  }

  public final e.a.i_2<List<Dummy>> fetchChannels(String id) {
    k_2.c(id, "id");
    // DummyCallDataMapper reduces the DummyResponse to its data list, so callers never see the
    // wrapper.
    return ServerApi.DefaultImpls.doDummyCall$default(networkService, new DummyRequest(id), null, 2, null).c(DummyCallDataMapper.instance);
  }
}
