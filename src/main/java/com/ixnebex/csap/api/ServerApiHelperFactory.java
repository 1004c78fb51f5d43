/*
 * Dagger factory that builds a ServerApiHelper from four providers. Each get call asks every
 * provider for its value and constructs a new helper. It passes the main URL, the NIC URL, the
 * document URL and the preference store in the order the ServerApiHelper constructor expects.
 */
package com.ixnebex.csap.api;

import com.ixnebex.csap.preferences.PrefsStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServerApiHelperFactory implements Factory<ServerApiHelper> {
    private final Provider<String> mainBaseUrlProvider;
    private final Provider<String> nicBaseUrlProvider;
    private final Provider<String> documentUrlProvider;
    private final Provider<PrefsStore> settingPreferencesProvider;

    @Override
    public ServerApiHelper get() {
        // Nothing is cached: two get calls yield two separate helpers, each holding its own base
        // URL and API list state.
        String mainBaseUrl = this.mainBaseUrlProvider.get();
        String nicBaseUrl = this.nicBaseUrlProvider.get();
        String documentUrl = this.documentUrlProvider.get();
        PrefsStore settingPreferences = this.settingPreferencesProvider.get();
        return new ServerApiHelper(mainBaseUrl, nicBaseUrl, documentUrl, settingPreferences);
    }

    public ServerApiHelperFactory(Provider<String> mainBaseUrlProvider, Provider<String> nicBaseUrlProvider, Provider<String> documentUrlProvider, Provider<PrefsStore> settingPreferencesProvider) {
        this.mainBaseUrlProvider = mainBaseUrlProvider;
        this.nicBaseUrlProvider = nicBaseUrlProvider;
        this.documentUrlProvider = documentUrlProvider;
        this.settingPreferencesProvider = settingPreferencesProvider;
    }

    /**
     * Static entry point that does the same as the constructor.
     */
    public static ServerApiHelperFactory create(Provider<String> mainBaseUrlProvider, Provider<String> nicBaseUrlProvider, Provider<String> documentUrlProvider, Provider<PrefsStore> settingPreferencesProvider) {
        return new ServerApiHelperFactory(mainBaseUrlProvider, nicBaseUrlProvider, documentUrlProvider, settingPreferencesProvider);
    }
}
