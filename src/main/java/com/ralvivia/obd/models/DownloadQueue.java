/*
 * Tracks one file through download and optional unzip. The source, string id, target path, zip and
 * unzip flags and unzip path come in through the constructor. Percentage, status, the int download
 * id, the downloaded flag and the unzipped folder name are filled by setters as work moves on. The
 * class is Parcelable so the whole record can pass between Android components, which requires
 * writeToParcel and the Parcel constructor to keep the same field order.
 */
package com.ralvivia.obd.models;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadQueue implements Parcelable {
    /**
     * Public as well as behind getPercentage and setPercentage, so writes can bypass the setter;
     * nothing bounds the value.
     */
    public int percentage;
    private String srcFile;
    private String downloadId;
    private String downloadPath;
    /**
     * A separate int id beside the String downloadId. The public constructor does not set it, so
     * it is 0 until setAwsDownloadId runs.
     */
    private int awsDownloadId;
    /**
     * The public constructor does not set this, so it starts false whatever state the file is in.
     */
    private boolean downloaded;
    private boolean zipFile;
    private boolean isUnZipped;
    private String unZipPath;
    private String status;
    private String unZippedFolderName;

    /**
     * Leaves status, percentage, awsDownloadId, downloaded and unZippedFolderName at their
     * defaults: null, 0, 0, false and null.
     */
    public DownloadQueue(String srcFile, String downloadId, String downloadPath, boolean isZipFIle, boolean isUnZipped, String unZipPath) {
        this.srcFile = srcFile;
        this.downloadId = downloadId;
        this.downloadPath = downloadPath;
        this.zipFile = isZipFIle;
        this.isUnZipped = isUnZipped;
        this.unZipPath = unZipPath;
    }

    public String getUnZippedFolderName() {
        return unZippedFolderName;
    }

    public void setUnZippedFolderName(String unZippedFolderName) {
        this.unZippedFolderName = unZippedFolderName;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUnZipPath() {
        return unZipPath;
    }

    public void setUnZipPath(String unZipPath) {
        this.unZipPath = unZipPath;
    }

    public boolean isUnZipped() {
        return isUnZipped;
    }

    public void setUnZipped(boolean unZipped) {
        isUnZipped = unZipped;
    }

    public boolean isZipFile() {
        return zipFile;

    }

    public void setZipFile(boolean zipFile) {
        this.zipFile = zipFile;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public int getAwsDownloadId() {
        return awsDownloadId;
    }

    public void setAwsDownloadId(int awsDownloadId) {
        this.awsDownloadId = awsDownloadId;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getSrcFile() {
        return srcFile;
    }

    public void setSrcFile(String srcFile) {
        this.srcFile = srcFile;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eleven values in a fixed order, because a Parcel carries no field names and the
        // Parcel constructor must read them back in exactly this sequence.
        dest.writeString(this.srcFile);
        dest.writeString(this.downloadId);
        dest.writeString(this.downloadPath);
        dest.writeInt(this.awsDownloadId);
        // Each boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.downloaded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.zipFile ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUnZipped ? (byte) 1 : (byte) 0);
        dest.writeString(this.unZipPath);
        dest.writeString(this.status);
        dest.writeInt(this.percentage);
        dest.writeString(this.unZippedFolderName);

    }

    /**
     * Mirror of writeToParcel that reads the same eleven values in the same order. Any nonzero
     * byte decodes as true. Changing one side without the other shifts every later read, for
     * example turning the status string into the unzip path.
     */
    protected DownloadQueue(Parcel in) {
        this.srcFile = in.readString();
        this.downloadId = in.readString();
        this.downloadPath = in.readString();
        this.awsDownloadId = in.readInt();
        this.downloaded = in.readByte() != 0;
        this.zipFile = in.readByte() != 0;
        this.isUnZipped = in.readByte() != 0;
        this.unZipPath = in.readString();
        status = in.readString();
        percentage = in.readInt();
        unZippedFolderName =in.readString();
    }

    /**
     * Lets Android rebuild single instances and arrays; createFromParcel defers to the protected
     * Parcel constructor.
     */
    public static final Creator<DownloadQueue> CREATOR = new Creator<DownloadQueue>() {
        @Override
        public DownloadQueue createFromParcel(Parcel source) {
            return new DownloadQueue(source);
        }

        @Override
        public DownloadQueue[] newArray(int size) {
            return new DownloadQueue[size];
        }
    };
}
