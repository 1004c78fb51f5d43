/*
 * Sends a DummyRequest for a given id through the server API and narrows the reply to its list of
 * Dummy items.
 */
package com.ixnebex.csap.repository;

import com.ixnebex.csap.api.ServerApi;
import com.ixnebex.csap.request.DummyRequest;
import com.ixnebex.csap.model.Dummy;
import com.ixnebex.csap.data.local.db.DatabaseService;

import io.reactivex.Single;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DummyCallRepository {
  private final ServerApi networkService;

  public DummyCallRepository(ServerApi networkService, DatabaseService databaseService) {
    Intrinsics.checkNotNullParameter(networkService, "networkService");
    Intrinsics.checkNotNullParameter(databaseService, "databaseService");
    this.networkService = networkService;
  }

  public final Single<List<Dummy>> fetchChannels(String id) {
    Intrinsics.checkNotNullParameter(id, "id");
    // The mapper runs only on a successful response, turning the Single of DummyResponse into a
    // Single of its data list; errors pass through unchanged.
    return ServerApi.ServerApiDefaults.doDummyCall(networkService, new DummyRequest(id), null, 2, null).map(DummyCallDataMapper.instance);
  }
}
