/*
 * As a LitePalSupport subclass each instance can be saved to the local LitePal database, whose
 * columns follow these fields; the server-given fields have only getters, while the flags, local
 * path and size have setters for local changes.
 */
package com.selredex.meihua.entity;

import org.litepal.crud.LitePalSupport;

/**
 * One template: listed by the server, and stored when collected or downloaded.
 */
public class MubanEntityVo extends LitePalSupport {
    /**
     * The server's id for the template, kept apart from the id LitePal assigns to saved rows.
     */
    private int entityId;
    private String title;
    private String imgUrl;
    private int collectionFlag;
    private int downloadFlag;
    /**
     * Path of the downloaded copy on the device.
     */
    private String localFilePath;
    private String fileSize;

    public int getEntityId() {
        return entityId;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getCollectionFlag() {
        return collectionFlag;
    }

    public void setCollectionFlag(int collectionFlag) {
        this.collectionFlag = collectionFlag;
    }

    public int getDownloadFlag() {
        return downloadFlag;
    }

    public void setDownloadFlag(int downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
