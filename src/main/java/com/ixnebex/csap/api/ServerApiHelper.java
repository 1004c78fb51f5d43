/*
 * Resolves request URLs for named API types and builds links to the two manuals. Both base URLs
 * are read from PrefsStore at construction, falling back to the injected defaults, and each setter
 * updates both the field and the store. getApi finds the first ServerApi whose type matches and
 * substitutes the caller's parameters into its URL template. When no list has been set, getApi
 * first builds a built-in list from the secondary base URL. setApiList replaces the list as a
 * whole, so the built-in list is only built while the current list is empty.
 */
package com.ixnebex.csap.api;

import com.ixnebex.csap.core.log.Logger;
import com.ixnebex.csap.preferences.PrefsStore;
import com.ixnebex.csap.model.ServerApi;
import com.ixnebex.csap.model.ServerApiFormatted;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ServerApiHelper {
    private List<ServerApi> apiList;
    private String primaryBaseUrl;
    private String secondaryBaseUrl;
    private final String documentUrl;
    private final String defaultMainBaseUrl;
    private final String defaultNicBaseUrl;
    private final PrefsStore settingPreferences;

    /**
     * Once a non-empty list is set, getApi stops building the built-in list; setting an empty list
     * makes the next getApi call build it again.
     */
    public final void setApiList(List<ServerApi> apiList) {
        Intrinsics.checkNotNullParameter(apiList, "apiList");
        this.apiList = apiList;
    }

    /**
     * Writes through to PrefsStore, so a helper constructed later reads this value instead of the
     * default.
     */
    public final void setPrimaryBaseUrl(String newUrl) {
        Intrinsics.checkNotNullParameter(newUrl, "newUrl");
        this.primaryBaseUrl = newUrl;
        this.settingPreferences.setPrimaryBaseUrl(newUrl);
    }

    public final void setSecondaryBaseUrl(String newUrl) {
        Intrinsics.checkNotNullParameter(newUrl, "newUrl");
        this.secondaryBaseUrl = newUrl;
        this.settingPreferences.setSecondaryBaseUrl(newUrl);
    }

    /**
     * dpoId is only used when the list is empty and the built-in list must be made. That list
     * takes the secondary base URL as it is at that moment, so a later setSecondaryBaseUrl does
     * not change URLs already built.
     */
    public final ServerApiFormatted getApi(final long dpoId, final String apiType, final Map<String, String> paramMap) {
        Intrinsics.checkNotNullParameter(apiType, "apiType");
        Intrinsics.checkNotNullParameter(paramMap, "paramMap");
        if (this.apiList.isEmpty()) {
            this.loadDefaultApis(dpoId);
            Logger.instance.logError("ServerApiHelper", "getApi() - using TRAI Api.");
        }
        return this.buildApi(apiType, paramMap);
    }

    /**
     * A set bit 0 in defaultsMask replaces endpoint with an empty string, which gives the bare
     * secondary base URL; the last parameter is ignored.
     */
    public static String getSecondaryEndpoint$default(ServerApiHelper helper, String endpoint, int defaultsMask, Object unused) {
        if ((defaultsMask & 1) != 0) {
            endpoint = "";
        }

        return helper.getSecondaryEndpoint(endpoint);
    }

    /**
     * Plain concatenation with no separator added: base "B/" with endpoint "x" gives "B/x".
     */
    public final String getSecondaryEndpoint(String endpoint) {
        Intrinsics.checkNotNullParameter(endpoint, "endpoint");
        return this.secondaryBaseUrl + endpoint;
    }

    public static String getPrimaryEndpoint$default(ServerApiHelper helper, String endpoint, int defaultsMask, Object unused) {
        if ((defaultsMask & 1) != 0) {
            endpoint = "";
        }

        return helper.getPrimaryEndpoint(endpoint);
    }

    public final String getPrimaryEndpoint(String endpoint) {
        Intrinsics.checkNotNullParameter(endpoint, "endpoint");
        return this.primaryBaseUrl + endpoint;
    }

    /**
     * documentUrl is used as a bare prefix, so it must already end with whatever separator the
     * file name needs.
     */
    public final String getLoginManualUrl() {
        return this.documentUrl + "login_manual.pdf";
    }

    public final String getUserManualUrl() {
        return this.documentUrl + "user_manual.pdf";
    }

    /**
     * Precondition: at least one entry must have this type, since get(0) on an empty match list
     * throws IndexOutOfBoundsException. The header map of the result is always empty.
     */
    private final ServerApiFormatted buildApi(final String type, final Map<String, String> paramMap) {
        Iterable<ServerApi> apis = this.apiList;
        List<ServerApi> matching = new ArrayList<>();
        for (ServerApi api : apis) {
            if (Intrinsics.areEqual(api.getType(), type)) {
                matching.add(api);
            }
        }

        ServerApi first = matching.get(0);
        return new ServerApiFormatted(this.applyParams(first.getUrl(), paramMap), MapsKt.emptyMap());
    }

    // Replaces every placeholder key in the url with its mapped value.
    private final String applyParams(String url, Map<String, String> params) {
        // Keys are applied in the map's iteration order as literal replacements of every
        // occurrence. For example, {_dpo=7, _subscriptionId=42} turns
        // "provider/platformoffering/_dpo/_subscriptionId" into "provider/platformoffering/7/42".
        // A value that contains a key handled later is rewritten as well, and an empty map returns
        // url unchanged.
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        String newStr = url;
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            newStr = newStr.replace(entry.getKey(), entry.getValue());
        }

        return newStr;
    }

    // Built-in endpoint list, used while no list has been loaded.
    public final void loadDefaultApis(final long dpoId) {
        // Mask 1 yields the secondary base URL with nothing appended, and that URL prefixes every
        // template below.
        String baseUrl = getSecondaryEndpoint$default(this, null, 1, null);
        // Each URL keeps underscore placeholders such as _dpo and _subscriptionId for applyParams
        // to fill. The third argument is the type string that buildApi matches against.
        this.apiList = CollectionsKt.listOf(new ServerApi[]{new ServerApi(dpoId, baseUrl + "subscriber/doAuth/_dpo/_type/_consIdentifier", "otp", "", "N"), new ServerApi(dpoId, baseUrl + "subscriber/doAuth/_dpo/_type/_consIdentifier/_otp", "otp_validate", "", "N"), new ServerApi(dpoId, baseUrl + "provider/platformoffering/_dpo/_subscriptionId", "offering", "Authorization", "Y"), new ServerApi(dpoId, baseUrl + "subscriber/getSubscription/_dpo/_subscriptionId", "subscription", "Authorization", "Y"), new ServerApi(dpoId, baseUrl + "subscriber/GetPrice/_dpo", "finalprice", "Authorization,Content-Type", "Y"), new ServerApi(dpoId, baseUrl + "subscriber/setSubscription/_dpo", "change", "Authorization,Content-Type", "Y"), new ServerApi(dpoId, baseUrl + "subscriber/getSubscriptionStatus/_dpo/_subscriptionId/_acknowledgmentNo", "status", "Authorization", "Y"), new ServerApi(dpoId, baseUrl + "provider/channels/_dpo/_subscriptionId/_channelId", "channels", "Authorization", "Y"), new ServerApi(dpoId, baseUrl + "provider/bouquets/_dpo/_subscriptionId/_bouquetId", "bouquets", "Authorization", "Y"), new ServerApi(dpoId, baseUrl + "subscriber/getOptimizedList/_dpo/_subscriptionId/_lastUpdated", "optimize", "Authorization", "Y")});
    }

    public ServerApiHelper(String defaultMainBaseUrl, String defaultNicBaseUrl, String documentUrl, PrefsStore settingPreferences) {
        Intrinsics.checkNotNullParameter(defaultMainBaseUrl, "defaultMainBaseUrl");
        Intrinsics.checkNotNullParameter(defaultNicBaseUrl, "defaultNicBaseUrl");
        Intrinsics.checkNotNullParameter(documentUrl, "documentUrl");
        Intrinsics.checkNotNullParameter(settingPreferences, "settingPreferences");
        this.documentUrl = documentUrl;
        this.defaultMainBaseUrl = defaultMainBaseUrl;
        this.defaultNicBaseUrl = defaultNicBaseUrl;
        this.settingPreferences = settingPreferences;
        // A stored value wins, and only a null from the store falls back. The primary URL then
        // takes defaultNicBaseUrl and the secondary URL takes defaultMainBaseUrl.
        String storedUrl = this.settingPreferences.getPrimaryBaseUrl();
        if (storedUrl == null) {
            storedUrl = this.defaultNicBaseUrl;
        }

        this.primaryBaseUrl = storedUrl;
        storedUrl = this.settingPreferences.getSecondaryBaseUrl();
        if (storedUrl == null) {
            storedUrl = this.defaultMainBaseUrl;
        }

        this.secondaryBaseUrl = storedUrl;
        Logger logger = Logger.instance;
        logger.logError("ServerApiHelper", "primaryBaseUrl - " + this.primaryBaseUrl);
        logger.logError("ServerApiHelper", "secondaryBaseUrl - " + this.secondaryBaseUrl);
        // With the list empty, the first getApi call builds the built-in list unless setApiList
        // runs first.
        this.apiList = CollectionsKt.emptyList();
    }
}
