/*
 * Declares access to one stored user-details record: an insert, a read, a count, and one setter
 * per column.
 */
package com.ixnebex.csap.data.local.db.dao;

import com.ixnebex.csap.data.local.db.entity.UserDetailsEntity;

public interface UserDetailsDao {

    void insertUserDetails(UserDetailsEntity userDetails);

    UserDetailsEntity getUserDetails();

    int countUserDetails();

    void setUserId(String userId);

    void setDthId(Long dthId);

    void setUserIdType(String userIdType);

    void setAccessToken(String accessToken);

    void setTokenType(String tokenType);

    void setDth(String dth);

    void setDthCustCare(String dthCustCare);

    void setPrevSubscriptionId(String prevSubscriptionId);

    void setOfferingUpdateDate(String offeringUpdateDate);

    void setOfferingDbStatus(Integer offeringDbStatus);

    // When bit 0 of the mask is set, an entity with default values is inserted instead.
    default void insertDefault(UserDetailsEntity userDetails, int i, Object obj) {
        // A non-null trailing argument is rejected outright, so callers must pass null there.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: insertDefaultRecord");
        }
        // 2047 has its low 11 bits set, one for each of the 11 values passed before it; when bit 0
        // of i is clear, the caller's entity is inserted unchanged.
        insertUserDetails((i & 1) != 0 ? new UserDetailsEntity(0, null, null, null, null, null, null, null, null, null, null, 2047, null) : userDetails);
    }
}
