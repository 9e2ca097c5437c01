/*
 * Gson fills the three fields from the keys shown. There are no setters, so a missing key leaves
 * its getter returning null.
 */
package com.ralvivia.obd.models;

import com.google.gson.annotations.SerializedName;

/**
 * The S3 access details that get_s3_access sends.
 */
public class S3Detail {

    @SerializedName("access_key_id")
    private String accesskeyId;
    @SerializedName("access_key")
    private String accesskey;
    @SerializedName("bucket_name")
    private String bucketName;

    public String getAccesskeyId() {
        return accesskeyId;
    }

    public String getAccesskey() {
        return accesskey;
    }

    public String getBucketName() {
        return bucketName;
    }
}
