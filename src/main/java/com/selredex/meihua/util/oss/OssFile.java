package com.selredex.meihua.util.oss;

import org.litepal.crud.LitePalSupport;

/**
 * A video object in the OSS store; stored when collected.
 */
public class OssFile extends LitePalSupport {
    private String fileId;
    private String fileName;

    public OssFile() {
    }

    public OssFile(String fileId, String fileName) {
        this.fileId = fileId;
        this.fileName = fileName;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }
}
