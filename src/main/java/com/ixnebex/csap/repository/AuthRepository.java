/*
 * Keeps the signed-in user's identity and chosen operator in user preferences and starts OTP
 * requests against the server. saveUser writes the user id and type, then the operator fields
 * through saveOperator. loadUser rebuilds a User from those same fields, and clearPreferences
 * removes them along with the stored token values. requestOtp resolves an operator-specific OTP
 * URL and hands it to the network service.
 */
package com.ixnebex.csap.repository;

import com.ixnebex.csap.api.ServerApi;
import com.ixnebex.csap.api.ServerApiHelper;
import com.ixnebex.csap.response.OtpResponse;
import com.ixnebex.csap.preferences.UserPreferences;
import com.ixnebex.csap.model.DthOperator;
import com.ixnebex.csap.model.User;
import com.ixnebex.csap.data.local.db.DatabaseService;

import io.reactivex.Single;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

import java.util.Map;

public final class AuthRepository {
  private final ServerApi networkService;

  private final UserPreferences userPreferences;

  private final ServerApiHelper serverApiHelper;

  public AuthRepository(
      ServerApi networkService,
      DatabaseService databaseService,
      UserPreferences userPreferences,
      ServerApiHelper serverApiHelper) {
    Intrinsics.checkNotNullParameter(networkService, "networkService");
    Intrinsics.checkNotNullParameter(databaseService, "databaseService");
    Intrinsics.checkNotNullParameter(userPreferences, "userPreferences");
    Intrinsics.checkNotNullParameter(serverApiHelper, "serverApiHelper");
    this.networkService = networkService;
    this.userPreferences = userPreferences;
    this.serverApiHelper = serverApiHelper;
  }

  public final Single<Response<OtpResponse>> requestOtp(User user) {
    Intrinsics.checkNotNullParameter(user, "user");
    // The three query values come from the user: the operator id as a decimal string, the id type,
    // and the user id. For example, operator id 12 becomes "12" under _dpo.
    Map<String, String> params = MapsKt.mapOf(new Pair<>("_dpo", String.valueOf(user.getDthOperator().getOperatorId())), new Pair<>("_type", user.getIdType()), new Pair<>("_consIdentifier", user.getUserId()));
    // The same operator id is also passed to the helper alongside the "otp" key and these
    // parameters, and only the resolved URL is used.
    String url = serverApiHelper.getApi(user.getDthOperator().getOperatorId(), "otp",params).getUrl();
    return networkService.generateOtp(url);
  }

  public final User loadUser() {
    String userId = userPreferences.getUserId();
    String userType = userPreferences.getUserIdType();
    String operatorName = userPreferences.getDthOperator();
    Long operatorId = userPreferences.getDthOperatorId();
    String ccare = userPreferences.getDthOperatorCustomerCare();

    // Customer care is left out of this check, so a user saved without it still loads, with null
    // or an empty string in that field.
    if(userId == null || userType == null || operatorName == null || operatorId == null){
      return null;
    }
    // logo url, maintenance and status are not stored, so they come back null and selected false
    DthOperator operator = new DthOperator(operatorId.longValue(), operatorName, null, ccare, null, null, false);
    return new User(userId, userType, operator, null, 8, null);
  }

  public final String getPrevSubscriptionId() {
    return userPreferences.getPrevSubscriptionId();
  }

  public final void clearUser() {
    userPreferences.ensureDefaultRecord();
  }

  /**
   * Clears the user id, id type, the three operator fields, the access token and the token type;
   * the previous subscription id is not among them.
   */
  public final void clearPreferences() {
    userPreferences.clearUserId();
    userPreferences.clearUserIdType();
    userPreferences.clearDthOperator();
    userPreferences.clearDthOperatorId();
    userPreferences.clearDthOperatorCustomerCare();
    userPreferences.clearAccessToken();
    userPreferences.clearTokenType();
  }

  public final void saveOperator(DthOperator dthOperator) {
    Intrinsics.checkNotNullParameter(dthOperator, "dthOperator");
    this.userPreferences.setDthOperator(dthOperator.getName());
    this.userPreferences.setDthOperatorId(dthOperator.getOperatorId());
    String care = dthOperator.getCustomerCare();
    // A null customer care number is stored as an empty string, so loadUser later returns ""
    // rather than null for it.
    this.userPreferences.setDthOperatorCustomerCare(care == null ? "" : care);
  }

  public final void saveUser(User user) {
    Intrinsics.checkNotNullParameter(user, "user");
    userPreferences.setUserId(user.getUserId());
    userPreferences.setUserIdType(user.getIdType());
    saveOperator(user.getDthOperator());
  }

  /**
   * Read back through getPrevSubscriptionId.
   */
  public final void savePrevSubscriptionId(String subscriptionId) {
    Intrinsics.checkNotNullParameter(subscriptionId, "subscriptionId");
    userPreferences.setPrevSubscriptionId(subscriptionId);
  }
}
