package com.selredex.meihua.entity;

/**
 * Answer of the download-address request.
 */
public class DownloadUrlEntity {
    private DownloadUrlSingleEntity data;

    public DownloadUrlSingleEntity getData() {
        return data;
    }
}
