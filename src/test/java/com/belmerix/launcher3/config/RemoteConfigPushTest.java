package com.belmerix.launcher3.config;

import android.app.Application;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.fcm.Push;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// A remote_config push starts the server values refresh; a push from another app's topic does not.
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigPushTest {

    @Test
    public void onlyThisAppsRemoteConfigTopicEnqueuesTheServerValuesWork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);

        Push.receive(app, "/topics/remote_config_com.other.app");
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("ServerValues").get().isEmpty());

        Push.receive(app, "/topics/remote_config_" + app.getPackageName());
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ServerValues").get();
        assertEquals(1, work.size());
        assertTrue(work.get(0).getTags().contains(ServerValuesWorker.class.getName()));
    }
}
