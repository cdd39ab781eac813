/*
 * Read-only update info: version name, description text and download URL.
 */
package com.selrono.aiai.model;

public class UpdateModel {

    private String versionName;
    private String content;
    private String downloadUrl;

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
