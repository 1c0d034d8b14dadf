/*
 * Serves 7-Zip-JBinding's extraction callbacks for one extraction run. For each requested archive
 * index it finds the matching FileItem, prepares a target under the output directory and returns a
 * stream that writes that entry. It uses a document-stream class when the output directory lies
 * under the external root. setTotal and setCompleted update one shared ExtractInfo and push it to
 * the RxJava subscriber, and setOperationResult closes the current document stream and pushes the
 * entry's result. The shared Lock is handed to each stream and is also waited on when an existing
 * file needs the user's answer; the two AtomicBooleans carry that answer.
 */
package com.talsavex.uncompress.newservice;

import android.util.Log;

import com.talsavex.library.util.CloseUtil;
import com.talsavex.uncompress.bean.ExtractInfo;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.fileops.FileTransfer;
import com.talsavex.uncompress.util.FileUriUtils;
import com.talsavex.uncompress.utils.archive.SequentialOutStream;
import com.talsavex.uncompress.utils.archive.AchiveSequentialOutStream;

import rx.Subscriber;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;

import net.sf.sevenzipjbinding.ArchiveFormat;
import net.sf.sevenzipjbinding.ExtractAskMode;
import net.sf.sevenzipjbinding.ExtractOperationResult;
import net.sf.sevenzipjbinding.IArchiveExtractCallback;
import net.sf.sevenzipjbinding.ICryptoGetTextPassword;
import net.sf.sevenzipjbinding.ISequentialOutStream;

public class ArchiveExtractCallback2 implements IArchiveExtractCallback, ICryptoGetTextPassword {
    private ExtractInfo extractInfo;
    private Lock lock;

    String logTag = "ArchiveExtractCallback";
    List<FileItem> items;

    /**
     * Read only at the start of getStream, so setting it stops later entries but not the one
     * already streaming.
     */
    private boolean cancelled = false;

    String outputDir = "";//输出目录
    String password = "";//压缩密码
    boolean outputToDocument = false;
    /** The document stream of the entry being extracted, closed when that entry is done. */
    private AchiveSequentialOutStream documentStream;

   Subscriber<? super ExtractInfo> observer;

    ArchiveFormat format;//压缩类型

    ExtractMessenger listener;

    /**
     * When false, an existing target is not written over but redirected to a "new_"-prefixed name;
     * when true, the existing path is reused.
     */
    AtomicBoolean renameExisting;
    /**
     * When false, an existing target makes prepareTarget report the file name and wait on the lock
     * before renameExisting is read.
     */
    AtomicBoolean confirmed;

    public ArchiveExtractCallback2(Subscriber<? super ExtractInfo> observer,
                                   List<FileItem> items,
                                   ArchiveFormat format,
                                   Lock lock,
                                   String path,
                                   String password,
                                   ExtractMessenger listener,
                                   AtomicBoolean refExisting,
                                   AtomicBoolean confirmed) {
       this.observer = observer;
       this.extractInfo = new ExtractInfo();
       this.items = items;
       this.lock = lock;
       this.outputDir = path;
       this.password = password;
       this.format = format;
       this.listener = listener;
       // Decided once from the output path, so every entry in this run uses the same kind of
       // stream.
       this.outputToDocument =  FileUriUtils.isUnderExternalRoot(new File(path));
       this.renameExisting = refExisting;
       this.confirmed = confirmed;
    }

    /**
     * 获取解压后的实际路径
     */
    private File prepareTarget(FileItem item, boolean toDocument) {
        // Built by plain concatenation, so outputDir needs a trailing separator: "/sdcard/out" +
        // "a.txt" gives "/sdcard/outa.txt", which isInsideOutputDir rejects.
        File entry = new File(outputDir+item.getPath());
        // A null result makes getStream return no stream, so an entry whose path resolves outside
        // the output directory, for example through "..", is not written.
        if (!isInsideOutputDir(entry)) {
            return null;
        }
        try {
            if(item.isDirectory()){//文件夹
                entry = new File(outputDir+item.getPath());
                if( ! entry.exists()){
                    if (toDocument) {
                        new FileTransfer().ensureDirectory(entry);
                    }else {
                        entry.mkdirs();
                    }
                }
                return entry;
            }
            // Empty entries are created here and returned before the existing-file check below, so
            // no rename or confirmation applies to them.
            if(Long.valueOf(item.getSize()) == 0 ){//文件，size为零
                entry = new File(outputDir+item.getPath());
                if(!entry.getParentFile().exists()) {
                    if (toDocument) {
                        new FileTransfer().ensureDirectory(entry);
                    }else {
                        entry.getParentFile().mkdirs();
                    }
                }
                if (toDocument) {
                    new FileTransfer().ensureFile(entry);
                }else {
                    entry.createNewFile();
                }
                return entry;
            }
            entry = new File(outputDir+item.getPath());//解压文件
            if(!entry.getParentFile().exists()) {
                if (toDocument) {
                    new FileTransfer().ensureDirectory(entry);
                }else {
                    entry.getParentFile().mkdirs();
                }
            }
            // For an existing file that is not yet confirmed, the UI is given the name; the thread
            // then sleeps one second and blocks on the lock until its holder releases it, and only
            // after that is renameExisting read.
            if( entry.exists()){//文件已存在
                if(!confirmed.get()){
                    listener.onCurrentFile(entry.getName());
                    Thread.sleep(1000);
                    lock.lock();
                    lock.unlock();
                }
                if( !renameExisting.get() ){
                    entry = uniqueFile(entry);//去重命名
                }
            }
        }catch (Exception ex){

        }
        // Also reached after any exception above, which is swallowed, so the path computed up to
        // that point is still returned.
        return entry;
    }

    /**
     * 判断解压路径是否位于输出目录内
     */
    private boolean isInsideOutputDir(File entry) {
        try {
            // Both paths are made canonical, which resolves ".." and symbolic links before the
            // comparison; a failure to do so returns false, and the entry is then skipped.
            String base = new File(outputDir).getAbsoluteFile().getCanonicalPath();
            String target = entry.getAbsoluteFile().getCanonicalPath();
            // The appended separator keeps a sibling from matching: with base "/out", "/out2/x"
            // fails the prefix "/out/".
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 去重命名
     */
    private File uniqueFile(File entry) {
        if( entry.exists() ){
            // The prefix is added again until the name is free: if a.txt and new_a.txt both exist,
            // the result is new_new_a.txt.
            entry = new File(entry.getParent(), "new_"+entry.getName());
            entry = uniqueFile( entry );
        }
        return entry;
    }

    /**
     * 取消解压
     */
    public void setCancelled(boolean cancelled){
        this.cancelled = cancelled;
    }

    /**
     * 获取压缩密码，ZIP 格式按 GBK 字节转换
     */
    @Override
    public String cryptoGetTextPassword() {
        // For ZIP archives the password's GBK bytes are reread one byte per char as ISO-8859-1, so
        // each two-byte GBK character becomes two chars. Other formats, or an encoding exception,
        // return the password unchanged.
        String actual = password;
        try {
            if( format == ArchiveFormat.ZIP) {
                actual = new String(password.getBytes("gbk"), "ISO-8859-1");
            }
        }catch (Exception e){
            actual = password;
        }
        return actual;
    }

    /**
     * 获取解压后的输出流
     * @param index 文件索引
     */
    @Override
    public ISequentialOutStream getStream(int index, ExtractAskMode extractAskMode) {
        // After setCancelled(true), every later entry gets no stream; nor does an entry the engine
        // only decodes on the way to a chosen one (SKIP, as in a solid block).
        if( cancelled || extractAskMode == ExtractAskMode.SKIP ) return null;
        Log.i(logTag, "Extract archive, get stream: " + index +  " to: " + extractAskMode );
        // The list leaves out repeated paths, so the entry is found by its archive index. An index
        // with no entry yields no stream, so that entry is skipped.
        FileItem item = null;
        // Scans the whole list; if several items share the index, the last one wins.
        for (FileItem candidate : items) {
            if (candidate.getItemindex() == index) item = candidate;
        }
        if( item == null ) return null;
        if( outputToDocument ){
                File target = prepareTarget(item, true);
                if( target == null ) return null;
                // The stream is kept in documentStream so that setOperationResult can close it;
                // the plain stream in the other branch is not tracked.
                AchiveSequentialOutStream osd = new AchiveSequentialOutStream(item, lock, target);
                documentStream = osd;
                // The entry name recorded here travels with every later onNext push until the next
                // entry starts.
                extractInfo.setInfo(item.getName());
                return osd;
        }else {

                File target = prepareTarget(item, false);
                if( target == null ) return null;
                SequentialOutStream os = new SequentialOutStream(item, lock, target);
                extractInfo.setInfo(item.getName());
                return os;

        }
    }

    @Override
    public void prepareOperation(ExtractAskMode extractAskMode) {

    }

    @Override
    public void setOperationResult(ExtractOperationResult extractOperationResult) {
        // Closes the stream whatever the result; after a plain-stream entry documentStream is null
        // here.
        CloseUtil.closeQuietly(documentStream);
        documentStream = null;
        extractInfo.setExtractOperationResult(extractOperationResult);
        // The same ExtractInfo instance is emitted every time, carrying the result of the entry
        // just finished.
        observer.onNext(extractInfo);

    }

    /**
     * 设置进度信息
     * @param current 当前进度
     */
    @Override
    public void setCompleted(long current) {
        extractInfo.setCurent(current);
        if( extractInfo.getTotal() > 0 ) {
            // Computed in long and then cast: current 512 of total 2048 gives 25. A push happens
            // only when the whole percentage changes.
            int p = (int) ((extractInfo.getCurent() * 100) / extractInfo.getTotal());
            if ( p != extractInfo.getProgress() ) {
                extractInfo.setProgress(p);
                observer.onNext(extractInfo);
            }
        }else{
            // With a total of zero or less, progress becomes 100 without any push to the
            // subscriber.
            extractInfo.setProgress(100);
        }

    }

    /**
     * @param total 需要解压的总量
     */
    @Override
    public void setTotal(long total) {
        // The total is emitted at once, so subscribers have it before the first percentage
        // arrives.
        extractInfo.setTotal(total);
        observer.onNext(extractInfo);
        Log.i(logTag, "Extract archive, work planned: " + total );
    }
}
