/*
 * Fetches operator data from the server using signed, time-stamped requests. Each call reads the
 * current time once and uses it both in the auth header built from the API key and in the URL
 * path. The base URL is the primary or the secondary endpoint, depending on the flag. fetchDpos
 * lists operators, and fetchDpo lists the API entries of one operator.
 */
package com.ixnebex.csap.repository;

import com.ixnebex.csap.api.ServerApi;
import com.ixnebex.csap.api.ServerApiHelper;
import com.ixnebex.csap.model.DthOperator;
import com.ixnebex.csap.data.local.db.DatabaseService;
import com.ixnebex.csap.utils.common.AuthUtils;

import io.reactivex.Single;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

import java.util.List;

public final class DpoRemoteSource {
  private final ServerApi networkService;

  private final ServerApiHelper serverApiHelper;

  private final String traiApiKey;

  public DpoRemoteSource(
      ServerApi networkService,
      DatabaseService databaseService,
      ServerApiHelper serverApiHelper,
      String traiApiKey) {
    Intrinsics.checkNotNullParameter(networkService, "networkService");
    Intrinsics.checkNotNullParameter(databaseService, "databaseService");
    Intrinsics.checkNotNullParameter(serverApiHelper, "serverApiHelper");
    Intrinsics.checkNotNullParameter(traiApiKey, "traiApiKey");
    this.networkService = networkService;
    this.serverApiHelper = serverApiHelper;
    this.traiApiKey = traiApiKey;
  }

  public final Single<Response<List<com.ixnebex.csap.model.ServerApi>>> fetchDpo(long id,
      boolean usePrimaryApi) {
    // Reading the clock only once keeps the header's timestamp and the path's timestamp identical.
    long currentTimestamp = System.currentTimeMillis();
    String authHeader = AuthUtils.instance.createAuthHeader(traiApiKey, currentTimestamp);
    // The placeholders are replaced in the path literal before it is joined to the base; for
    // example, id 7 at time 1000 gives base + "provider/dpoApi/7/1000".
    String url = (usePrimaryApi ? ServerApiHelper.getPrimaryEndpoint$default(serverApiHelper, null, 1, null) : ServerApiHelper.getSecondaryEndpoint$default(serverApiHelper, null, 1, null))+ "provider/dpoApi/{dpo}/{current_timestamp}".replace("{dpo}", String.valueOf(id)).replace("{current_timestamp}", String.valueOf(currentTimestamp));
    // the trailing mask and marker arguments leave the remaining parameters at their defaults
    return ServerApi.ServerApiDefaults.getDthOperatorApiList(networkService, url, authHeader, traiApiKey, 0L, 0L, 24, null);
  }

  public final Single<Response<List<DthOperator>>> fetchDpos(boolean usePrimaryApi) {
    long currentTimestamp = System.currentTimeMillis();
    String authHeader = AuthUtils.instance.createAuthHeader(traiApiKey, currentTimestamp);
    // Same pattern without an operator segment: time 1000 gives base + "provider/getDPOs/1000".
    String url = (usePrimaryApi ? ServerApiHelper.getPrimaryEndpoint$default(serverApiHelper, null, 1, null) : ServerApiHelper.getSecondaryEndpoint$default(serverApiHelper, null, 1, null))+ "provider/getDPOs/{current_timestamp}".replace("{current_timestamp}", String.valueOf(currentTimestamp));
    // The API key feeds the auth header computation and is also passed as its own argument to the
    // request.
    return ServerApi.ServerApiDefaults.getDthOperators(networkService, url, authHeader, traiApiKey, 0L, 0L, 24, null);
  }
}
