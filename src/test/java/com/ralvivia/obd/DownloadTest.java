package com.ralvivia.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.obd.activities.LanguageDownloadActivity;
import com.ralvivia.obd.models.HomeCarModel;
import com.ralvivia.obd.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Before
    public void boot() {
        Host.boot();
        Host.clearStored();
    }

    @Test
    public void aRowsDownloadFetchesUnzipsAndRecordsTheContent() {
        LanguageDownloadActivity download = Flow.login();
        RecyclerView rows = download.findViewById(R.id.download_recycler_view);
        Host.idleUntil("the car list", () -> rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.download_image_view).performClick();
        Host.idleUntil("the content", () -> car(1).getStatus().equals("unzip_success"));
        HomeCarModel city = car(1);
        assertEquals(2, city.getDownloadedContentVersion());
        assertEquals("city/", city.getUnZippedFolderName());
        assertTrue(new File(PreferenceManager.getFilePath() + "/.honda/1/city/English_Petrol_Manual_11.json").exists());
        Host.idleUntil("the download log", () -> Host.stored("activity_log.jsonl").stream().anyMatch(l -> l.contains("asset_download")));
    }

    static HomeCarModel car(int id) {
        return PreferenceManager.getCarList().stream().filter(c -> c.getId() == id).findFirst().orElseThrow();
    }
}
