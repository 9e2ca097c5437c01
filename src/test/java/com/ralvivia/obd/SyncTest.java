package com.ralvivia.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvivia.obd.interfaces.SyncData;
import com.ralvivia.obd.models.LogModel;
import com.ralvivia.obd.models.User;
import com.ralvivia.obd.utils.AndroidUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Test-drive record sync and the activity logs that the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private final List<String> answers = new ArrayList<>();

    @Before
    public void boot() {
        Host.boot();
        Host.clearStored();
    }

    @Test
    public void acceptedRecordsAreDeletedAndRefusedOnesStay() {
        record("Kiran Shah", "[{\"question\":\"Q\",\"feedback\":\"Good\"}]").save();
        User refused = record("Asha Menon", "not a feedback list");
        refused.save();
        sync();
        Host.idleUntil("the answers", () -> !answers.isEmpty());
        Host.settle(200);
        assertEquals(List.of("success"), answers);
        List<User> left = User.listAll(User.class);
        assertEquals(1, left.size());
        assertEquals("Asha Menon", left.get(0).getName());
        assertEquals(1, Host.stored("test_drive_records.jsonl").size());
        assertTrue(Host.stored("test_drive_records.jsonl").get(0).contains("\"customer_name\":\"Kiran Shah\""));
    }

    @Test
    public void theAnswerComesOnceAfterTheLastRecord() {
        record("Kiran Shah", "[]").save();
        record("Asha Menon", "[]").save();
        sync();
        Host.idleUntil("the answer", () -> !answers.isEmpty());
        Host.settle(300);
        assertEquals(List.of("success"), answers);
        assertEquals(0, User.count(User.class));
        assertEquals(2, Host.stored("test_drive_records.jsonl").size());
    }

    @Test
    public void logCallsPostOnlineAndAreStoredOffline() {
        AndroidUtils.sendCarSel(RuntimeEnvironment.getApplication(), "City");
        Host.idleUntil("the posted log", () -> Host.stored("activity_log.jsonl").size() == 1);
        assertEquals(0, LogModel.count(LogModel.class));
        Host.online(false);
        AndroidUtils.sendFeedback(RuntimeEnvironment.getApplication());
        assertEquals(1, LogModel.count(LogModel.class));
        assertTrue(LogModel.first(LogModel.class).getData().contains("\"feedback_taken\":\"no\""));
    }

    private void sync() {
        new SyncData() {
            @Override
            public void onSuccess() {
                answers.add("success");
            }

            @Override
            public void onFailure(String errorMessage) {
                answers.add("failure " + errorMessage);
            }
        }.syncDataToServer(RuntimeEnvironment.getApplication());
    }

    private static User record(String name, String feedback) {
        User user = new User(name, "9800000000", "", String.valueOf(System.currentTimeMillis()), "2026-12-16 10:30:00", "12", feedback,
                "101", "SP1001", "2026-12-16 10:18:00");
        return user;
    }
}
