/*
 * Checks the periodic log upload end to end. Failed API calls are stored as log rows, the unique
 * scheduled work requires a connected network, and once it runs the rows are sent to the server
 * and deleted. offMain runs blocking repository and DAO calls on a worker thread, storedLogs reads
 * the queue, and sentFrom counts server-side logs whose recorded URL starts with a prefix. The
 * second test calls sendPendingLogs by hand to show that a row survives ten failed sends and is
 * gone after the eleventh.
 */
package com.ixnebex.csap.data.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.ixnebex.csap.AppTest;
import com.ixnebex.csap.CSAPApplication;
import com.ixnebex.csap.ViewIds;
import com.ixnebex.csap.api.ServerApiHelper;
import com.ixnebex.csap.data.local.db.entity.ApiLogEntity;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.ui.dth_operators.DthOperatorActivityNew;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** The log upload CSAPApplication schedules sends the stored API logs and deletes them, counting failures. */
public class UploadLogWorkerTest extends AppTest {

    /** The repository and DAOs block, and Room refuses the main thread. */
    private static <T> T offMain(Callable<T> work) {
        try {
            // A fresh executor runs each call and get blocks until it ends; any failure, including
            // one inside the call, becomes an AssertionError.
            return Executors.newSingleThreadExecutor().submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static List<ApiLogEntity> storedLogs() {
        // The log queue is read through getChannelDao, which returns ApiLogEntity rows.
        return offMain(() -> app().getApplicationComponent().getDatabaseService().getChannelDao().getAll());
    }

    private static long sentFrom(String url) {
        // Only logs whose additional_details.url starts with the prefix are counted, so logs of
        // other requests do not affect the difference.
        return server.apiLogs().stream().filter(l -> l.getAsJsonObject("additional_details").get("url").getAsString().startsWith(url)).count();
    }

    @Test
    public void scheduledUploadSendsTheStoredLogsOnceConnectedAndDeletesThem() throws Exception {
        // The app enqueues this unique work at startup, so the first entry must already be
        // waiting.
        List<WorkInfo> work = WorkManager.getInstance(app()).getWorkInfosForUniqueWork(CSAPApplication.UPLOAD_LOG_WORK).get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        // The network rule is read from the stored WorkSpec through WorkManagerImpl, which keeps
        // the work's constraints.
        assertEquals(NetworkType.CONNECTED, offMain(() -> ((WorkManagerImpl) WorkManager.getInstance(app())).getWorkDatabase().workSpecDao()
                .getWorkSpec(work.get(0).getId().toString()).constraints.getRequiredNetworkType()));

        ServerApiHelper urls = app().getApplicationComponent().getDataManager();
        // Both base URLs point at a path the server does not serve, so the load fails on both and
        // each failure is logged.
        String gone = server.rootUrl() + "gone-j5/";
        urls.setPrimaryBaseUrl(gone);
        urls.setSecondaryBaseUrl(gone);
        DthOperatorActivityNew list = openOperatorList();
        waitUntil("the failed load", () -> list.findViewById(ViewIds.iv_refresh).isShown());
        waitUntil("its error logs stored", () -> storedLogs().size() >= 2);
        // The baseline is taken so that only logs sent after this point are counted.
        long before = sentFrom(gone);

        // With the primary URL working again, connecting a validated network meets the CONNECTED
        // rule and lets the work run.
        urls.setPrimaryBaseUrl(server.nicBaseUrl());
        connectValidatedNetwork();
        // Exactly two more logs for the failing path must arrive, which means the two stored rows
        // were each sent once.
        waitUntil("the logs on the server", () -> sentFrom(gone) - before == 2);
        waitUntil("the sent logs deleted", () -> storedLogs().isEmpty());
    }

    @Test
    public void failedSendsAreCountedAndTheLogDroppedAfterTheEleventh() throws Exception {
        CommonRepository repository = app().getApplicationComponent().getSubscriptionManager();
        offMain(() -> { repository.logInformative("j5_probe", null, "kept while the server fails"); return null; });
        // Every send now fails because the primary URL points at an unserved path.
        app().getApplicationComponent().getDataManager().setPrimaryBaseUrl(server.rootUrl() + "gone/");
        for (int i = 1; i <= 10; i++) {
            offMain(() -> { repository.sendPendingLogs(); return null; });
        }
        // After ten failures the row is still kept and its counter reads 10.
        assertEquals(10, storedLogs().get(0).getFailedCounter());
        // The eleventh failure pushes the counter past 10, and the row is deleted.
        offMain(() -> { repository.sendPendingLogs(); return null; });
        assertTrue(storedLogs().isEmpty());
    }
}
