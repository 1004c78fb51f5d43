/*
 * Declares insert, full read, delete by id, failure-count increment and conditional delete for
 * stored API log rows.
 */
package com.ixnebex.csap.data.local.db.dao;

import com.ixnebex.csap.data.local.db.entity.ApiLogEntity;

import java.util.List;

public interface ApiLogDao {

    void insert(ApiLogEntity log);

    List<ApiLogEntity> getAll();

    void delete(long id);

    void incrementFailedCounter(long id);

    void deleteIfFailedOver(long id);
}
