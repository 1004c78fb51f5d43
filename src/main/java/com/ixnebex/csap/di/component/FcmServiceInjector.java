package com.ixnebex.csap.di.component;

import com.ixnebex.csap.data.service.FCMService;

// DI source for FCM Service
public interface FcmServiceInjector {
    /**
     * Implemented by FcmServiceComponent. It sets the repository, the scheduler provider and the
     * getNetworkHelper result.
     */
    void injectFcmService(FCMService fcmService);
}
