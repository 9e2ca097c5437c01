/*
 * Downloads one S3 object per DownloadQueue with TransferUtility, using the key pair and bucket
 * given to the constructor, and extracts zip archives on a background AsyncTask. Every state
 * change goes through updatePreference, which writes the queue's status, percentage and transfer
 * id into the matching car of PreferenceManager's car list and then calls the DownloadUiUpdate
 * callback. showToastsForDownloadStatus finds the car name in that same list. A zip download moves
 * through downloading, downloaded, un_zipping and then unzip_success or unzip_failure, and
 * folderName carries the extracted name from the background step to onPostExecute.
 */
package com.ralvivia.obd.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.ralvivia.obd.interfaces.DownloadUiUpdate;
import com.ralvivia.obd.models.DownloadQueue;
import com.ralvivia.obd.models.HomeCarModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AWSDownloadClass {

    private String TAG = "DownloadClass::";
    private Context mContext;
    private AmazonS3Client s3Client;
    private TransferUtility transferUtility;
    private TransferObserver downloadObserver;
    /**
     * BUCKET, KEY and SECRET are fixed at construction and reused for every download this instance
     * starts.
     */
    private String BUCKET;
    private String KEY;
    private String SECRET;
    /**
     * Set by unzipFileMethod on success and read by UnZipFile.onPostExecute through the enclosing
     * instance.
     */
    private String folderName;
    /**
     * Working copy of the stored car list, cleared and reloaded at the start of each lookup or
     * update so it matches what PreferenceManager holds.
     */
    private ArrayList<HomeCarModel> downloadModelArrayList = new ArrayList<>();
    /**
     * Notified at the end of every updatePreference call, whatever the status.
     */
    DownloadUiUpdate downloadUiUpdate;

    public AWSDownloadClass(Context mContext, String KEY, String SECRET, String BUCKET, DownloadUiUpdate downloadUiUpdate){
        this.mContext = mContext;
        this.KEY = KEY;
        this.SECRET = SECRET;
        this.BUCKET = BUCKET;
        this.downloadUiUpdate = downloadUiUpdate;
    }

    /**
     * Starts an asynchronous download of the queue's source key into its download path, records
     * the transfer id on the queue and attaches the listener that drives all later status changes.
     * A new client and TransferUtility are built on every call, and the fields keep the most
     * recent ones.
     */
    public void downloadFileWithTransferUtility(DownloadQueue downloadQueue) {
        Log.d(TAG,"Checking Download Data :: " + "Src File ::  " + downloadQueue.getSrcFile());
        Log.d(TAG,"Checking Download Data :: " + "DownloadID ::  " + downloadQueue.getDownloadId());
        Log.d(TAG,"Checking Download Data :: " + "BUCKET ::  " + BUCKET);
        BasicAWSCredentials basicAWSCredentials = new BasicAWSCredentials(KEY, SECRET);
        s3Client = new AmazonS3Client(basicAWSCredentials);
        // Transfer settings come from the AWSMobileClient singleton, while the explicit s3Client
        // supplies the key pair.
        transferUtility = TransferUtility.builder().context(mContext).awsConfiguration(AWSMobileClient.getInstance().getConfiguration()).s3Client(s3Client).build();
        downloadObserver = transferUtility.download(BUCKET,downloadQueue.getSrcFile(),new File(downloadQueue.getDownloadPath()));
        // The transfer id is copied into the stored car by updatePreference, so a persisted entry
        // can be matched to its transfer.
        downloadQueue.setAwsDownloadId(downloadObserver.getId());
        Log.d(TAG,"Checking Download Data :: " + "AWS Download ID ::  " + downloadQueue.getAwsDownloadId());
        downloadObserver.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                Log.d("DownloadActivityNEW::","Checking Download Data :: " + "onStateChanged :: ");
                Log.d("DownloadActivityNEW::","Checking the downloadFileTransferwithUtitlity for State " + state + " ID " + id);
                // The toast and save run while the status is still "downloaded". A zip then
                // switches to "un_zipping" and starts extraction, while any other file stays
                // "downloaded", which updatePreference keeps only in memory.
                if (state.equals(TransferState.COMPLETED)) {
                    Log.d("DownloadActivityNEW::","Checking Download Data :: " + "onStateChanged :: Completed ");
                    downloadQueue.setStatus("downloaded");
                    showToastsForDownloadStatus(downloadQueue);
                    updatePreference(downloadQueue);
                    if (downloadQueue.isZipFile()){
                        downloadQueue.setStatus("un_zipping");
                        updatePreference(downloadQueue);
                        new UnZipFile(downloadQueue.getDownloadPath(),downloadQueue.getUnZipPath(),downloadQueue).execute();
                    }
                }else if (state.equals(TransferState.CANCELED)){
                    // FAILED is handled the same way, so both end as "canceled" with the transfer
                    // id reset to -1, and the user sees the cancelled toast.
                    transferUtility.cancel(id);
                    downloadQueue.setStatus("canceled");
                    downloadQueue.setAwsDownloadId(-1);
                    showToastsForDownloadStatus(downloadQueue);
                    updatePreference(downloadQueue);
                    Log.d("DownloadActivityNEW::","Checking Download Data :: " + "onStateChanged :: Canceled ");

                }else if (state.equals(TransferState.FAILED)){
                    transferUtility.cancel(id);
                    downloadQueue.setStatus("canceled");
                    downloadQueue.setAwsDownloadId(-1);
                    showToastsForDownloadStatus(downloadQueue);
                    updatePreference(downloadQueue);
                    Log.d("DownloadActivityNEW::","Checking Download Data :: " + "onStateChanged :: Canceled ");
                }else if (state.equals(TransferState.WAITING_FOR_NETWORK)) {
                    // The transfer is cancelled instead of left to resume. The status holds the
                    // user-facing message itself, which showToastsForDownloadStatus and
                    // updatePreference compare against word for word. The transfer id is not reset
                    // here.
                    transferUtility.cancel(id);
                    downloadQueue.setStatus("Please check your connection! Try again");
                    showToastsForDownloadStatus(downloadQueue);
                    updatePreference(downloadQueue);
                    Log.d("DownloadActivityNEW::","Checking Download Data :: " + "onStateChanged :: WAITING_FOR_NETWORK ");
                }else if(state.equals(TransferState.RESUMED_WAITING)){
                    // RESUMED_WAITING and IN_PROGRESS only show a toast. Status and percentage are
                    // set by onProgressChanged.
                    Toast.makeText(mContext, "Waiting for download", Toast.LENGTH_SHORT).show();
                    Log.d("DownloadActivityNEW::","Checking Download Data :: " + "onStateChanged :: RESUMED_WAITING ");
                }else if (state.equals(TransferState.IN_PROGRESS)) {
                    Toast.makeText(mContext, "Waiting for download", Toast.LENGTH_SHORT).show();
                    Log.d("DownloadActivityNEW::","Checking Download Data :: " + "onStateChanged :: IN_PROGRESS ");
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // Skips events where the total is still unknown, avoiding division by zero. The
                // product is computed in long, so large files cannot overflow: 2,500,000 of
                // 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25. A result of 0 is not
                // stored, so the queue keeps its earlier percentage.
                if (bytesTotal != 0){
                    int progress = (int)(bytesCurrent*100/bytesTotal);
                    if (progress != 0){
                        downloadQueue.setPercentage(progress);
                    }
                    Log.d("DownloadActivityNEW::","Checking Download Data :: " + "OnProgressChanged :: " + progress);
                    // Every progress event saves the list, because "downloading" is a saved
                    // status, and updates the UI.
                    downloadQueue.setStatus("downloading");
                    updatePreference(downloadQueue);
                }
            }

            @Override
            public void onError(int id, Exception ex) {
                // "download_error" is one of the saved failure statuses and has its own toast.
                downloadQueue.setStatus("download_error");
                showToastsForDownloadStatus(downloadQueue);
                updatePreference(downloadQueue);
                Log.d("DownloadActivityNEW::","Checking Download Data :: " + "Message ::  " + ex.getMessage());
            }
        });
    }


    /**
     * The URL parameter type is not used. doInBackground runs unzipFileMethod off the main thread,
     * and onPostExecute applies the result on the main thread.
     */
    public class UnZipFile extends AsyncTask<URL,Integer,String>{
        String zipFile;
        String  destinationFile;
        DownloadQueue downloadQueue;
        public UnZipFile(String zipFile,String destinationFile,DownloadQueue downloadQueue){
            this.zipFile = zipFile;
            this.destinationFile = destinationFile;
            this.downloadQueue = downloadQueue;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("DownloadActivityNEW::","Checking Download Data : " + "Checking in unZipFile onPreExecute");
        }

        @Override
        protected String doInBackground(URL... params) {
            Log.d("DownloadActivityNEW::","Checking Download Data : " + "Checking in unZipFile doInBackground");

            return unzipFileMethod(new File(zipFile),new File(destinationFile));
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            Log.d("DownloadActivityNEW::","Checking Download Data :: " + "Checking in unZipFile onPostExecute");
            // status is never null, because unzipFileMethod returns only "success" or "failure".
            if (status.equalsIgnoreCase("success")) {
                downloadQueue.setStatus("unzip_success");
                // folderName is the enclosing instance's field, written during doInBackground.
                downloadQueue.setUnZippedFolderName(folderName);
                Log.d("DownloadActivityNEW::","Checking Download Data : " + "Checking in unZipFile if it is success ");
            }
            else {
                downloadQueue.setStatus("unzip_failure");
                Log.d("DownloadActivityNEW::","Checking Download Data : " + "Checking in unZipFile if it is Failure");
            }
            // showToastsForDownloadStatus has no branch for "unzip_success", so only a failure
            // shows a toast here. Both outcomes are then saved.
            showToastsForDownloadStatus(downloadQueue);
            updatePreference(downloadQueue);
        }
    }

    /**
     * Returns "success" if at least one file entry was written and no error occurred, otherwise
     * "failure". The result is decided in finally, so exceptions are logged rather than thrown.
     */
    public String unzipFileMethod(File zipFile,File targetDirectory){
        Log.d("DownloadActivityNEW::","Checking Download Data : " + "Checking in unZipFileMethod ZipFile " + zipFile + " Target " + targetDirectory );
        // If the file cannot be opened, zis stays null and the first getNextEntry throws
        // NullPointerException. The outer catch handles it, so the result is "failure".
        ZipInputStream zis = null;
        ArrayList<String> list = new ArrayList<>();
        try {
            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        boolean flag = false;
        try {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[8192];
            while ((ze = zis.getNextEntry()) != null) {
                Log.d(TAG,"Checking Download Data : " + "Ze Name "+ ze.getName());
                // The entry name is resolved under the target directory. Rejected entries never
                // reach list, so the folder name comes from the first accepted entry.
                File file = new File(targetDirectory + File.separator, ze.getName());
                // Skip entries that would be extracted outside the target directory
                if (!file.getCanonicalPath().startsWith(targetDirectory.getCanonicalPath() + File.separator))
                    continue;
                // Names keep archive order and include directories. An archive that starts with
                // "car/" yields the folder name "car/" with its trailing slash. If it starts with
                // "car/a.png", the whole path becomes the folder name.
                list.add(ze.getName());
                File dir;
                // A directory entry needs itself created, and a file entry needs its parent.
                if (ze.isDirectory()) {
                    dir = file;
                } else {
                    dir = file.getParentFile();
                }
                // The isDirectory test comes first because mkdirs returns false for a directory
                // that already exists. A real failure throws and aborts the whole archive.
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    // read returns -1 at the end of the current entry, not of the archive, so each
                    // entry is copied in 8 KB chunks.
                    while ((count = zis.read(buffer)) != -1)
                          fout.write(buffer, 0, count);
                }catch(Exception e){
                    // A partly written entry is removed, and the archive fails as a whole.
                    e.printStackTrace();
                    file.delete();
                    throw e;
                } finally {
                    fout.close();
                }
                // getTime returns -1 when the archive records no time, and only positive times are
                // applied.
                long time = ze.getTime();
                if (time > 0)
                    file.setLastModified(time);
                flag = true;
            }
        }catch (Exception e){
            // Any failure resets flag, so the archive is reported as failed even if earlier
            // entries were written. Those files stay on disk.
            Log.d("DownloadActivity2::","");
            e.printStackTrace();
            flag = false;
        }
        finally {
            if(zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The first entry of the archive is taken as the unzipped folder name
            if (flag) {
                // flag is set only after a name was added, so list is not empty here.
                folderName = list.get(0);
                return "success";
            }
            return "failure";
        }
    }

    private void updateDownloadedItems(int id,boolean downloadStatus){}

    /**
     * Reloads the stored list and shows one toast for the car whose id matches the queue. Statuses
     * without a branch, such as "downloading", "un_zipping" and "unzip_success", show nothing.
     */
    public void showToastsForDownloadStatus(DownloadQueue downloadQueue){
        // The queue's id must be a decimal integer string, or parseInt throws
        // NumberFormatException.
        int id = Integer.parseInt(downloadQueue.getDownloadId());
        downloadModelArrayList.clear();
        downloadModelArrayList.addAll(PreferenceManager.getCarList());
        for (int i=0;i<downloadModelArrayList.size();i++){
            if (downloadModelArrayList.get(i).getId() == id){
                if (downloadQueue.getStatus().equalsIgnoreCase("downloaded")){
                    Toast.makeText(mContext, downloadModelArrayList.get(i).getCarName() + " is downloaded started unzipping..", Toast.LENGTH_SHORT).show();
                }else if (downloadQueue.getStatus().equalsIgnoreCase("canceled")){
                    Toast.makeText(mContext, downloadModelArrayList.get(i).getCarName() + " download is cancelled", Toast.LENGTH_SHORT).show();
                }else if (downloadQueue.getStatus().equalsIgnoreCase("Please check your connection! Try again")){
                    Toast.makeText(mContext, downloadModelArrayList.get(i).getCarName() + " download is interrupted due to network", Toast.LENGTH_SHORT).show();
                }else if (downloadQueue.getStatus().equalsIgnoreCase("download_error")){
                    Toast.makeText(mContext, downloadModelArrayList.get(i).getCarName() + " download error", Toast.LENGTH_SHORT).show();
                }else if (downloadQueue.getStatus().equalsIgnoreCase("unzip_failure")){
                    Toast.makeText(mContext, downloadModelArrayList.get(i).getCarName() + " error while unzipping file", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Reloads the stored list and copies the queue's fields into the car whose id matches. The
     * list is saved only for unzip success, the failure statuses (unzip failure included) and
     * "downloading". For "downloaded" and "un_zipping" only the in-memory copy changes.
     */
    public void updatePreference(DownloadQueue downloadQueue){
        // The same parse as in showToastsForDownloadStatus, with the same requirement on the id.
        int id = Integer.parseInt(downloadQueue.getDownloadId());
        Log.d(TAG,"Checking Download Data UpdatePreference ID  " + id);
        Log.d(TAG,"Checking Download Data Checking percentage " + downloadQueue.getPercentage());
        downloadModelArrayList.clear();
        downloadModelArrayList.addAll(PreferenceManager.getCarList());
        for (int i=0;i<downloadModelArrayList.size();i++){
            if (downloadModelArrayList.get(i).getId() == id){
                // Transfer id, status and percentage are copied for every status before the
                // per-status branches.
                downloadModelArrayList.get(i).setAwsId(downloadQueue.getAwsDownloadId());
                downloadModelArrayList.get(i).setStatus(downloadQueue.getStatus());
                downloadModelArrayList.get(i).setPercentage(downloadQueue.getPercentage());
                Log.d(TAG,"Checking Download Data Checking percentage in loop " + downloadModelArrayList.get(i).getPercentage());
                if (downloadQueue.getStatus().equalsIgnoreCase("unzip_success")){
                    // A finished extraction clears the transfer id and records the server's latest
                    // content version as the downloaded one. The list is saved before the two
                    // AndroidUtils log calls.
                    downloadModelArrayList.get(i).setAwsId(-1);
                    downloadModelArrayList.get(i).setDownloadedContentVersion(downloadModelArrayList.get(i).getServerLatestContentVersion());
                    downloadModelArrayList.get(i).setUnZippedFolderName(downloadQueue.getUnZippedFolderName());
                    PreferenceManager.saveCarList(downloadModelArrayList);
                    AndroidUtils.assetDownloadLog(mContext, downloadModelArrayList.get(i));
                    AndroidUtils.assetDownloadLogForTestDrive(mContext, downloadModelArrayList.get(i));
                }else if (downloadQueue.getStatus().equalsIgnoreCase("canceled") ||
                        downloadQueue.getStatus().equalsIgnoreCase("download_error") ||
                        downloadQueue.getStatus().equalsIgnoreCase("Please check your connection! Try again")
                ){
                    // These repeat the values already copied above. This general toast shows in
                    // addition to any status-specific toast from showToastsForDownloadStatus.
                    downloadModelArrayList.get(i).setAwsId(downloadQueue.getAwsDownloadId());
                    downloadModelArrayList.get(i).setStatus(downloadQueue.getStatus());
                    PreferenceManager.saveCarList(downloadModelArrayList);
                    Toast.makeText(mContext, "Something went wrong while downloading.", Toast.LENGTH_SHORT).show();
                }else if (downloadQueue.getStatus().equalsIgnoreCase("downloading") || downloadQueue.getStatus().equalsIgnoreCase("unzip_failure")){
                    PreferenceManager.saveCarList(downloadModelArrayList);
                }
            }
        }
        // Runs even when no car matched, and for the in-memory-only statuses, so the UI also sees
        // "downloaded" and "un_zipping".
        downloadUiUpdate.updateDownloadUI(downloadQueue);
    }

}
