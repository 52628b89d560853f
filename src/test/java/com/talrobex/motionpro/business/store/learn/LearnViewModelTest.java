package com.talrobex.motionpro.business.store.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talrobex.motionpro.business.store.learn.bean.WalkLeanBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import common.RecordState;
import serverapi.ServerApi;
import standin.StandInServer;

/** The learn tab's tips come from the server module "walkLean". */
@RunWith(RobolectricTestRunner.class)
public class LearnViewModelTest {
    private StandInServer server;
    private final List<RecordState> states = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        ServerApi.setBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        ServerApi.setBaseUrl(null);
    }

    private RecordState load() throws InterruptedException {
        LearnViewModel model = new LearnViewModel();
        model.getState().observeForever(states::add);
        model.load();
        for (int i = 0; i < 200 && (states.isEmpty() || last() == RecordState.RecordLoadingState.INSTANCE); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return last();
    }

    private RecordState last() {
        return states.get(states.size() - 1);
    }

    @Test
    public void loadsTheWalkingTipsFromTheServer() throws Exception {
        RecordState state = load();
        assertTrue(server.received.contains("walkLean"));
        List<?> tips = (List<?>) ((RecordState.RecordSuccessState) state).getData();
        assertEquals(3, tips.size());
        WalkLeanBean first = (WalkLeanBean) tips.get(0);
        assertEquals("正确的走路姿势", first.getTitle());
        assertTrue(first.getUrl().startsWith(server.baseUrl()));
    }

    @Test
    public void aServerThatCannotBeReachedGivesTheErrorState() throws Exception {
        server.stop();
        RecordState state = load();
        assertTrue(state instanceof RecordState.RecordErrorState);
    }
}
