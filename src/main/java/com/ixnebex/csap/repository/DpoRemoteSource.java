package com.ixnebex.csap.repository;

import com.ixnebex.csap.core.api.ServerApi;
import com.ixnebex.csap.api.ServerApiHelper;
import com.ixnebex.csap.model.DthOperator;
import com.ixnebex.csap.data.local.db.DatabaseService;
import com.ixnebex.csap.utils.common.AuthUtils;

import g.a0.f_2;
import g.t.d.k_2;

import j.t;

import java.util.List;

/**
 * Builds the URLs for the operator (DPO) list endpoints and sends them through ServerApi, signing
 * each request with traiApiKey.
 */
public final class DpoRemoteSource {
  private final ServerApi networkService;

  private final ServerApiHelper serverApiHelper;

  private final String traiApiKey;

  public DpoRemoteSource(
      ServerApi networkService,
      DatabaseService databaseService,
      ServerApiHelper serverApiHelper,
      String traiApiKey) {
    k_2.c(networkService, "networkService");
    k_2.c(databaseService, "databaseService");
    k_2.c(serverApiHelper, "serverApiHelper");
    k_2.c(traiApiKey, "traiApiKey");
    this.networkService = networkService;
    this.serverApiHelper = serverApiHelper;
    this.traiApiKey = traiApiKey;
  }

  /**
   * The same currentTimestamp goes into both the auth header and the URL path. Reading the clock
   * twice could give two different values in one request.
   */
  public final e.a.i_2<t<List<com.ixnebex.csap.core.model.ServerApi>>> fetchDpo(long id,
      boolean usePrimaryApi) {
    long currentTimestamp = System.currentTimeMillis();
    String authHeader = AuthUtils.instance.createAuthHeader(traiApiKey, currentTimestamp);
    // usePrimaryApi picks the base endpoint. The relative path is appended the same way for both
    // bases.
    String url = (usePrimaryApi ? ServerApiHelper.getPrimaryEndpoint$default(serverApiHelper, null, 1, null) : ServerApiHelper.getSecondaryEndpoint$default(serverApiHelper, null, 1, null))+ f_2.p(f_2.p("provider/dpoApi/{dpo}/{current_timestamp}", "{dpo}", String.valueOf(id), false, 4, null), "{current_timestamp}", String.valueOf(currentTimestamp), false, 4, null);
    // the trailing mask and marker arguments leave the remaining parameters at their defaults
    return ServerApi.DefaultImpls.fetchDpoList$default(networkService, url, authHeader, traiApiKey, 0L, 0L, 24, null);
  }

  /**
   * Same signing and endpoint choice as fetchDpo, without an operator id in the path.
   */
  public final e.a.i_2<t<List<DthOperator>>> fetchDpos(boolean usePrimaryApi) {
    long currentTimestamp = System.currentTimeMillis();
    String authHeader = AuthUtils.instance.createAuthHeader(traiApiKey, currentTimestamp);
    // The path carries only the timestamp placeholder, which is filled with the value used for the
    // header.
    String url = (usePrimaryApi ? ServerApiHelper.getPrimaryEndpoint$default(serverApiHelper, null, 1, null) : ServerApiHelper.getSecondaryEndpoint$default(serverApiHelper, null, 1, null))+ f_2.p("provider/getDPOs/{current_timestamp}", "{current_timestamp}", String.valueOf(currentTimestamp), false, 4, null);
    return ServerApi.DefaultImpls.fetchDpoOperators$default(networkService, url, authHeader, traiApiKey, 0L, 0L, 24, null);
  }
}
