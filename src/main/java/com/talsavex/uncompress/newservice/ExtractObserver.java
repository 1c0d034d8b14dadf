/*
 * Main-thread listener that ExtractServiceManager fans events out to. It has one method for each
 * ExtractMessenger event, with errors arriving as onError2, and the manager calls each of them
 * from its handler on the main looper.
 */
package com.talsavex.uncompress.newservice;

import com.talsavex.uncompress.bean.ExtractInfo;
import com.talsavex.uncompress.bean.FileItem;

import java.util.ArrayList;

import net.sf.sevenzipjbinding.IInArchive;

public interface ExtractObserver {

    void onArchiveLoaded(IInArchive archive);

    void onError2(String error);

    void onItemExtracting(FileItem item, String targetName);

    void onExtractProgress(ExtractInfo extractInfo);

    void onExtractStarted(ExtractInfo initialProgress);

    void onExtractFinished(ExtractInfo finalProgress);

    void onFileListLoaded(ArrayList<FileItem> items);

    void onRunningChanged(boolean running);

    void onStopped();

    void onIdle();

    void onPausedChanged(boolean paused);

    void onCurrentFile(String file);

    void onPasswordChecked(boolean success);


}
