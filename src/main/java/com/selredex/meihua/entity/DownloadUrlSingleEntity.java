/*
 * The data object of DownloadUrlEntity, holding only the download address downAddr.
 */
package com.selredex.meihua.entity;

public class DownloadUrlSingleEntity {
    private String downAddr;

    public String getDownAddr() {
        return downAddr;
    }
}
