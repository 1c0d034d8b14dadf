/*
 * Callback contract the extraction service uses to report loading, file lists, start, progress,
 * current file, finish, running, paused, idle and stopped states, errors and password checks.
 * ExtractServiceManager implements it in its messenger field by posting each call to the main
 * thread.
 */
package com.talsavex.uncompress.newservice;

import com.talsavex.uncompress.bean.ExtractInfo;
import com.talsavex.uncompress.bean.FileItem;

import java.util.ArrayList;

import net.sf.sevenzipjbinding.IInArchive;

public interface ExtractMessenger {
    void onArchiveLoaded(IInArchive archive);

    void onError(String message);

    /**
     * 开始进行提取操作
     */
    void onItemExtracting(FileItem item, String targetPath);

    /**
     * 提取的进度
     */
    void onExtractProgress(ExtractInfo extractInfo);

    void onCurrentFile(String currentFile);

    void onExtractStarted(ExtractInfo initialProgress);

    void onExtractFinished(ExtractInfo finalProgress);

    void onFileListLoaded(ArrayList<FileItem> list);
    void onRunningChanged(boolean running);
    void onIdle();
    void onStopped();

    void onPausedChanged(boolean paused);

    void onPasswordChecked(boolean success);
}
