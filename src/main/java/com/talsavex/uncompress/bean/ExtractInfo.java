package com.talsavex.uncompress.bean;

import net.sf.sevenzipjbinding.ExtractOperationResult;

/**
 * Progress of one extract or compress run. total and curent are byte counts, progress is a
 * percentage, info names the entry being worked on, and extractOperationResult is the result the
 * library reported for the last finished entry (null until one finishes).
 */
public class ExtractInfo {
    private long total;
    private long curent;
    private String info;
    private int progress;
    private ExtractOperationResult extractOperationResult;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getCurent() {
        return curent;
    }

    public void setCurent(long curent) {
        this.curent = curent;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public ExtractOperationResult getExtractOperationResult() {
        return extractOperationResult;
    }

    public void setExtractOperationResult(ExtractOperationResult extractOperationResult) {
        this.extractOperationResult = extractOperationResult;
    }
}
