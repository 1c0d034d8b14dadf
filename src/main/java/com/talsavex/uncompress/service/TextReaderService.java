/*
 * Runs as a foreground Android service that reads a text book aloud: it takes the reader context's
 * current page, splits its text into one or two chunks, synthesizes each chunk to a wav file and
 * queues one AudioPlayer per chunk in trackList. When the head track finishes, onCompletion drops
 * it, starts the next one, advances the search context by a page and synthesizes that page, so
 * speech stays a page ahead of playback. Commands arrive as start intents and as a play/pause
 * broadcast from the notification's custom view. The static instance lets other screens read state
 * and set speed or a sleep timer while the service is alive. The synthesized files live in a cache
 * directory that is emptied on create and on destroy.
 */
package com.talsavex.uncompress.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.eltetec.txtreaderlib.main.ReaderConfig;
import com.eltetec.txtreaderlib.main.ReadingRecordDB;
import com.eltetec.txtreaderlib.main.TxtReaderContext;
import com.blankj.utilcode.util.FileUtils;
import com.talsavex.library.rx.RxManager;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.TxtPlayerConfig;
import com.talsavex.uncompress.ui.activity.TXTPlayerActivity;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;

import cache.BookPages;
import cache.CachedChapter;

import event.PlayerEvent;

import io.reactivex.disposables.Disposable;

import fileloader.TxtFileLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import reader.Chapter;
import reader.SearchRange;
import model.TextLine;

import io.reactivex.schedulers.Schedulers;

import speech.AudioPlayer;
import speech.CacheUtil;
import speech.SleepTimer;
import speech.SpeechSynthesizer;

public class TextReaderService extends Service implements AudioPlayer.OnCompletionListener {

    /**
     * Text-to-speech engine; nothing is prepared until its init callback fires in onCreate.
     */
    SpeechSynthesizer mediaController;

    /**
     * Reader context obtained from ReaderConfig; its search context's current range is the page
     * being spoken, and hasPrevious, hasNext and prepareNextTrack all move that range.
     */
    TxtReaderContext playerManager;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever the service
     * is not running.
     */
    private static TextReaderService instance;
    /**
     * Playback queue whose head is the track being played; addTrack appends on an io thread while
     * the main thread starts and removes entries, and the copy-on-write list tolerates that
     * without locking.
     */
    List<AudioPlayer> trackList = new CopyOnWriteArrayList<>();
    boolean ready = false;
    /**
     * Drives the play/pause toggle in the broadcast receiver and isPlaying.
     */
    private Boolean playing = false;
    private long savedPosition = -1;
    private int completedCount = 0;

    NotificationCompat.Builder notificationBuilder;
    NotificationManager notificationManager;

    RemoteViews notificationView;

    private BroadcastReceiver playPauseReceiver;
    private String fileName;
    private SleepTimer sleepTimer;
    /**
     * Remaining sleep time computed by resumeSleepTimer, or -1 when none was computed or the timer
     * had already run out.
     */
    private long sleepRemainingMillis = -1;

    public static TextReaderService getInstance() {
        return instance;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; all control goes through start intents, the broadcast receiver and the
        // static instance.
        return null;
    }

    @Override
    public void onCompletion() {
        completedCount++;
        // Drops the finished head so the next queued track becomes index 0.
        releaseFirstTrack();
        if (trackList.size() > 0) {
            trackList.get(0).start();
            showPlayingNotification();
            playing = true;
            // Advances the page window first so that prepareText, which reads the current range,
            // synthesizes the following page and refills the queue behind the track just started.
            prepareNextTrack();
            //章节更新
            prepareText(false);  //这里是不是要区分是下一首还是下一章
        } else {
            // Nothing was queued ahead, so playback stops here until a new preparation.
            playing = false;
            showPausedNotification();
        }
    }

    /**
     * 前一首
     */
    private void playPrevious() {
        // hasPrevious also moves the current range to the first page of the previous chapter,
        // which is what prepareText then reads.
        if (hasPrevious()) {
            int size = trackList.size();
            // The size is read once because each releaseFirstTrack call shrinks the list.
            for (int i = 0; i < size; i++) {
                releaseFirstTrack();
            }
            // Two chunks, and playback starts as soon as a track is emitted.
            prepareText(true);
        }
    }

    /**
     * 下一首
     */
    private void playNext() {
        // Same as playPrevious, with hasNext moving the range to the next chapter's first page.
        if (hasNext()) {
            int size = trackList.size();
            for (int i = 0; i < size; i++) {
                releaseFirstTrack();
            }
            prepareText(true);
        }
    }

    @RequiresApi(26)
    private String createChannel(String channelId, String channelName) {
        // Low importance keeps the ongoing notification silent.
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setLightColor(Color.BLUE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        service.createNotificationChannel(channel);
        return channelId;
    }

    /**
     * Builds the custom notification showing book name and chapter title and puts the service in
     * the foreground under id 1, the id later reused by the notify and cancel calls.
     */
    private void startForegroundNotification(String fileName, String title) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Before Android O this id is passed to the builder but no channel object is created.
        String channel = "TextReaderService";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = createChannel("com.talsavex.uncompress", "TextReaderService");
        }
        notificationBuilder = new NotificationCompat.Builder(this, channel);
        notificationBuilder.setSmallIcon(R.mipmap.icon);
        notificationBuilder.setContentTitle("听小说");
        notificationView = new RemoteViews(getPackageName(), R.layout.layout_notification);
        notificationBuilder.setCustomContentView(notificationView);
        notificationView.setTextViewText(R.id.book_name, fileName);
        notificationView.setTextViewText(R.id.book_chapter, title);
        // The play button sends the action that the receiver registered in onCreate toggles on.
        Intent buttonIntent = new Intent("com.talsavex.uncompress.service.PLAY_PAUSE");
        PendingIntent intent1 = PendingIntent.getBroadcast(this, 0, buttonIntent, PendingIntent.FLAG_IMMUTABLE);
        notificationView.setOnClickPendingIntent(R.id.play_btn, intent1);
        // Tapping the notification body reopens the player screen for the same file.
        Intent notificationIntent = new Intent(this, TXTPlayerActivity.class);
        notificationIntent.putExtra("fileName", fileName);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(pendingIntent);
        startForeground(1, notificationBuilder.build());
    }


    /**
     * Synthesizes the current page on an io thread; with two set it splits the page into two
     * tracks and starts playback on the main thread, otherwise it adds one track behind the
     * playing one.
     */
    private void prepareText(final boolean two) {

        //返回一个文本，（设置了文本的 id 和 文本内的内容），交给下一操作符
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                //根据要缓存的文本个数生成对应的文件
                //每次准备的时候都是获取当前（最新的）章节,将其中的文本数据建立缓存
                SearchRange currentChapter = playerManager.getSearchContext().getCurrentRange();
                // Number of chunks: 2 when two is set, else 1.
                int position = 1;
                if (two) {
                    position = 2;
                }
                final String[] fileContents = new String[position];
                // Chunks start as empty strings so concatenation and the emptiness checks below
                // work.
                for (int i = 0; i < position; i++) {
                    fileContents[i] = "";
                }
                for (TextLine line : currentChapter.getLines()) {
                    // Lines go to the first chunk until it exceeds 40 characters, then all later
                    // lines go to the second; e.g. lines of 30, 20 and 10 characters give chunks
                    // of 50 and 10.
                    if (two && !TextUtils.isEmpty(fileContents[0]) && fileContents[0].length() > 40) {
                        fileContents[1] = fileContents[1] + line.getLineText();
                    } else {
                        fileContents[0] = fileContents[0] + line.getLineText();
                    }
                }
                Log.d("TextReader", "准备：" + fileContents[0]);
                // An empty second chunk means the page fit in one track, so the code advances a
                // page and recursively prepares that page as a single track to keep something
                // queued.
                for (int i = 0; i < position; i++) {
                    try {
                        if (!TextUtils.isEmpty(fileContents[i])) {
                            addTrack(fileContents[i]);
                            // One emission per added track; addTrack already gave the track its
                            // completion listener.
                            emitter.onNext(0);
                        } else if (i == 1) {
                            //不够缓存了
                            prepareNextTrack();
                            prepareText(false);
                        }
                    } catch (Exception e) {
                        // Any failure ends the emission without onComplete or onError; tracks
                        // added before it stay queued.
                        return;
                    }
                }
                emitter.onComplete();
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(Integer integer) {
                // Runs on the main thread once per emitted track; single-chunk preparations only
                // queue, while two-chunk ones start the head track and mark the service playing.
                if (two) {
                    trackList.get(0).start();

                    showPlayingNotification();
                    playing = true;
                }
            }

        });
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }


    /**
     * First preparation after the speech engine is ready.
     */
    private void restartPreparing() {
        prepareText(true);
    }

    /**
     * Stops and drops every queued track, re-reads the reader context from ReaderConfig and
     * rebuilds the queue from its current page, starting playback.
     */
    private void resetPlayer() {
        int size = trackList.size();
        //停止播放所有的缓存
        for (int i = 0; i < size; i++) {
            releaseFirstTrack();
        }
        playerManager = ReaderConfig.getInstance().getReaderContext();
        playerManager.setContext(this);

        prepareText(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        //清理缓存
        try {
            // The built path lies inside the txt cache directory; only its parent, the directory
            // itself, is used, and deletion errors are ignored.
            final File file = new File(CacheUtil.getTxtCacheDir("aaa"));
            FileUtils.deleteAllInDir(file.getParentFile());
        } catch (Exception e) {

        }
        playerManager = ReaderConfig.getInstance().getReaderContext();
        playerManager.setContext(this);



        // Preparation waits for the engine's init callback because addTrack needs a working
        // synthesizer.
        mediaController = new SpeechSynthesizer(new SpeechSynthesizer.OnInitListener() {
            @Override
            public void onInit() {
                ready = true;
                restartPreparing();
            }
        });



        // Toggles using the playing flag: pauses when playing, otherwise resumes the head track.
        playPauseReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() != null) {
                    if (intent.getAction().equals("com.talsavex.uncompress.service.PLAY_PAUSE")) {
                        if (isPlaying()) {
                            pausePlayback();
                        } else {
                            startPlayback();
                        }
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("com.talsavex.uncompress.service.PLAY_PAUSE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // RECEIVER_NOT_EXPORTED keeps the receiver from getting this action from other apps on
            // newer platforms.
            registerReceiver(playPauseReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(playPauseReceiver, intentFilter);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases every player before the cache files they read are deleted below.
        int size = trackList.size();
        for (int i = 0; i < size; i++) {
            releaseFirstTrack();
        }
        // notificationBuilder is set only together with notificationManager in
        // startForegroundNotification, so the manager is non-null here.
        if (notificationBuilder != null) {
            notificationManager.cancel(1);
        }
        try {
            final File file = new File(CacheUtil.getTxtCacheDir("aaa"));
            FileUtils.deleteAllInDir(file.getParentFile());
        } catch (Exception e) {

        }
        if (playerManager != null) {
            // Detaches the shared reader context from ReaderConfig.
            ReaderConfig.getInstance().attach(null);
        }
        if (sleepTimer != null) {
            if (sleepTimer.isRunning()) {
                sleepTimer.cancel();
            }
        }
        unregisterReceiver(playPauseReceiver);
        playing = false;
        instance = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Each action maps to one control method; an unknown or empty action only falls through to
        // the file-name handling below.
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {

            if ("ACTION_START_PLAY".equals(action)) {
                startPlayback();
            } else if ("ACTION_PAUSE_PLAY".equals(action)) {
                pausePlayback();
            } else if ("ACTION_NEXT_PLAY".equals(action)) {
                playNext();
            } else if ("ACTION_PRE_PLAY".equals(action)) {
                playPrevious();
            } else if ("ACTION_RESET_PLAY".equals(action)) {
                // Reset keeps a running sleep timer alive across the reset, then rebuilds playback
                // from the current page.
                resumeSleepTimer(intent);
                resetPlayer();
            } else if ("ACTION_INIT_PLAY".equals(action)) {
                // Init stores a speed of 1, which addTrack reads for every track it creates from
                // now on.
                TxtPlayerConfig config = (TxtPlayerConfig) new TxtPlayerConfig().get();
                config.setSpeed(1f);
                config.save();
                resumeSleepTimer(intent);
            }
        }
        // A new file name replaces the foreground notification so its title and content intent
        // match the book.
        String tempFileName = intent.getStringExtra("fileName");
        if (!TextUtils.isEmpty(tempFileName)) {
            fileName = tempFileName;
            if (notificationBuilder != null) {
                notificationManager.cancel(1);
            }
            startForegroundNotification(fileName, getCurrentTitle());
        }


        // Not restarted after the process dies: the reader's context it reads would be gone.
        return START_NOT_STICKY;

    }

    /**
     * Returns an empty string when there is no reader context or the current page lies in no
     * chapter.
     */
    public String getCurrentTitle() {
        if (this.playerManager == null) {
            return "";
        }
        Chapter chapter = getCurrentChapter();
        if (chapter == null) {
            return "";
        }
        return chapter.getTitle();
    }

    /**
     * Posts the chapter title as a page-changed event, then switches the notification button to
     * the pause icon.
     */
    private void showPlayingNotification() {
        String title = getCurrentTitle();
        RxManager bookRecord = new RxManager();
        bookRecord.post(PlayerEvent.PAGE_CHANGED, title);

        // The view is null until a file name has started the foreground notification.
        if (notificationView != null) {
            notificationView.setImageViewResource(R.id.play_btn, R.mipmap.ic_notifi_track_pause);
            notificationView.setTextViewText(R.id.book_chapter, title);
            notificationManager.notify(1, notificationBuilder.build());
        }
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Besides answering, moves the current range to the first page of the previous chapter when
     * one exists; callers rely on this side effect.
     */
    public Boolean hasPrevious() {
        Chapter currentChapter = getCurrentChapter();
        List<Chapter> leaves = playerManager.getChapters();

        if (leaves == null || currentChapter == null) {
            return false;
        }
        int index = currentChapter.getIndex();
        // getIndex is used as the position in the chapter list, so index 0 is the first chapter.
        if (index == 0 || leaves.size() == 0) {
            return false;
        } else {
            Chapter previous = leaves.get(index - 1);
            playerManager.getSearchContext().setCurrentRange(playerManager.getPaginator().pageFrom(previous.getStartParagraphIndex(), 0));
            return true;
        }
    }

    /**
     * The flag is cleared even when the queue is empty.
     */
    private void pausePlayback() {
        if (trackList.size() > 0) {
            trackList.get(0).pause();
            showPausedNotification();
        }
        playing = false;
    }

    /**
     * Only resumes a queued track; with an empty queue nothing is prepared and the flag stays
     * unchanged.
     */
    private void startPlayback() {
        if (trackList.size() > 0) {
            trackList.get(0).resume();
            playing = true;
            showPlayingNotification();
        }
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        return playing;
    }

    /**
     * Finds the chapter containing the first paragraph of the current range by scanning chapter
     * start paragraphs; null when there are no chapters or the range has no data.
     */
    public Chapter getCurrentChapter() {
        List<Chapter> list = playerManager.getChapters();
        SearchRange mLastRecord = playerManager.getSearchContext().getCurrentRange();

        if (list == null || list.size() == 0 || mLastRecord == null || !mLastRecord.hasData()) {
            return null;
        }

        // Last chapter, checked separately because the loop below only finds ranges that end at a
        // following chapter's start.
        Chapter albumLevel2 = playerManager.getChapters().get(playerManager.getChapters().size() - 1);

        int recordChapterIndex = mLastRecord.getFirstChar().paragraphIndex;
        int endChapterIndex = albumLevel2.getStartParagraphIndex();
        int currentChapterIndex = 0;
        int nextChapterIndex = 0;
        int i;
        // Each step from i = 1 tests the interval from the previous chapter start up to chapter
        // i's start; with starts 0, 10, 25 and paragraph 12, it breaks at i = 2 and list.get(1) is
        // returned.
        for (i = 0; i < list.size(); i++) {
            nextChapterIndex = list.get(i).getStartParagraphIndex();
            if (i != 0) {
                if (recordChapterIndex >= currentChapterIndex && recordChapterIndex < nextChapterIndex) {
                    break;
                }
            }
            currentChapterIndex = nextChapterIndex;
        }
        // 没有找到所在章节时回退到第一章
        if (i >= list.size()) {
            // No interval matched, so i - 1 selects the first chapter.
            i = 1;
        }
        //如果读取进度是最后一章，返回最后一章

        if (recordChapterIndex >= endChapterIndex) {
            // A paragraph at or past the last chapter's start, e.g. 30 with a last start of 25,
            // belongs to the last chapter.
            return albumLevel2;
        } else {
            return list.get(i - 1);
        }
    }

    /**
     * Mirror of hasPrevious: false on the last chapter, otherwise moves the current range to the
     * next chapter's first page.
     */
    public Boolean hasNext() {
        Chapter currentChapter = getCurrentChapter();
        List<Chapter> leaves = playerManager.getChapters();

        if (leaves == null || currentChapter == null) {
            return false;
        }
        int index = currentChapter.getIndex();
        if (index >= leaves.size() - 1 || leaves.size() == 0) {
            return false;
        } else {
            Chapter next = leaves.get(index + 1);
            playerManager.getSearchContext().setCurrentRange(playerManager.getPaginator().pageFrom(next.getStartParagraphIndex(), 0));

            return true;
        }
    }

    /**
     * Saves the reading record, then shifts the page window forward one page: next becomes
     * current, a full current page becomes previous, and a new next page starts right after the
     * new current page's last character.
     */
    private void prepareNextTrack() {


        openCachedChapter();
        SearchRange baseTrackAudio = playerManager.getSearchContext().getNextPage();
        SearchRange prevTrack = playerManager.getSearchContext().getCurrentRange();
        // A previous page is kept only when it has data and is a full page.
        if (prevTrack == null || !prevTrack.hasData() || !prevTrack.isFullPage()) {
            prevTrack = null;
        }
        if (baseTrackAudio != null) {
            baseTrackAudio.isFullPage();
        }
        SearchRange nextTrack = null;
        if (baseTrackAudio != null && baseTrackAudio.isFullPage()) {
            // The new next page starts one character after the last character of the page becoming
            // current.
            nextTrack = playerManager.getPaginator().pageFrom(baseTrackAudio.getLastChar().paragraphIndex, baseTrackAudio.getLastChar().charIndex + 1);
        }
        //把缓存信息清空
        playerManager.getPageTurn().setTarget(null);
        playerManager.getSearchContext().refreshTag[2] = 1;

        // The three pages are set together so previous, current and next stay consecutive.
        playerManager.getSearchContext().setPreviousPage(prevTrack);
        playerManager.getSearchContext().setCurrentRange(baseTrackAudio);
        playerManager.getSearchContext().setNextPage(nextTrack);

    }

    /**
     * Stops, releases and removes the head track; does nothing on an empty queue.
     */
    private void releaseFirstTrack() {
        if (trackList.size() > 0) {
            trackList.get(0).stop();
            trackList.get(0).release();
            trackList.remove(0);
        }
    }

    /**
     * Posts the paused event, then switches the notification button to the play icon.
     */
    private void showPausedNotification() {
        RxManager bookRecord = new RxManager();
        bookRecord.post(PlayerEvent.PAUSED, "");

        if (notificationView != null) {
            notificationView.setImageViewResource(R.id.play_btn, R.mipmap.ic_notifi_track_play);
            notificationManager.notify(1, notificationBuilder.build());
        }
    }

    /**
     * Called from prepareText on the io thread; each track gets a unique wav in the cache
     * directory and reports completion to this service.
     */
    private void addTrack(String text) {
        // Each track gets its own wav under the cache directory, which onCreate and onDestroy
        // clear, and its own completion listener.
        final File file = new File(CacheUtil.getTxtCacheDir(System.currentTimeMillis() + "_" + UUID.randomUUID() + ".wav"));
        mediaController.synthesizeToFile(text, file);
        AudioPlayer additionalTrack = new AudioPlayer(this);
        additionalTrack.setDataSource(file);
        // Speed comes from the saved config, so setSpeed changes only tracks already queued.
        additionalTrack.setSpeed(((TxtPlayerConfig) new TxtPlayerConfig().get()).getSpeed());
        additionalTrack.setOnCompletionListener(this);
        trackList.add(additionalTrack);
    }

    /**
     * Restarts a running sleep timer with its remaining time, e.g. a 30-minute timer started 10
     * minutes ago is replaced by one of 20 minutes.
     */
    private void resumeSleepTimer(Intent intent) {
        if (sleepTimer != null) {
            if (sleepTimer.isRunning()) {
                long existTime = sleepTimer.getStartTime() + sleepTimer.getDuration();
                long nowTime = System.currentTimeMillis();
                if (nowTime < existTime) {
                    sleepRemainingMillis = existTime - nowTime;
                    sleepTimer.cancel();
                    // The new timer has no listener until setTimerListener attaches one.
                    sleepTimer = new SleepTimer(sleepRemainingMillis, null);
                    sleepTimer.start();
                } else {
                    sleepRemainingMillis = -1;
                }
                //通知更新
                RxManager bookRecord = new RxManager();
                // Tells listeners the playback state may have changed.
                bookRecord.post(PlayerEvent.PLAY_STATE, "");
            }
        }
    }

    public long getSleepRemaining() {
        return sleepRemainingMillis;
    }

    /**
     * Applies only to queued tracks; tracks added later read the saved config speed.
     */
    public void setSpeed(float speed) {
        for (AudioPlayer track : trackList) {
            track.setSpeed(speed);
        }

    }

    /**
     * Replaces any existing timer; 30 minutes gives 30 * 60 * 1000 = 1,800,000 ms.
     */
    public void startSleepTimer(int minute, SleepTimer.TimerListener listener) {

        if (sleepTimer != null) {
            sleepTimer.cancel();
        }
        sleepTimer = new SleepTimer(minute * 60 * 1000, listener);
        sleepTimer.start();
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Requires a timer created earlier by startSleepTimer or resumeSleepTimer.
     */
    public void setTimerListener(SleepTimer.TimerListener timeOverListener) {
        sleepTimer.setListener(timeOverListener);

    }

    /**
     * Stores the current position of the cached chapter as a reading record, only when the reader
     * is initialized, the cached file exists and the current range has data.
     */
    public void openCachedChapter() {
        CachedChapter excludeChapter = playerManager.getCachedChapter();
        if (playerManager.isInitDone() && excludeChapter != null && excludeChapter.filePath != null && new File(excludeChapter.filePath).exists()) {
            SearchRange mLastRecord = playerManager.getSearchContext().getCurrentRange();
            if (mLastRecord != null && mLastRecord.hasData()) {

                ReadingRecordDB mRead = new ReadingRecordDB(playerManager.getContext());
                mRead.createTable();
                BookPages bookPages = new BookPages();
                bookPages.chapterIndex = excludeChapter.chapterIndex;
                bookPages.filePath = excludeChapter.filePath;
                try {
                    // If the chapter file cannot be loaded, the table is closed and no record is
                    // written.
                    bookPages.content = TxtFileLoader.load(excludeChapter.filePath);
                } catch (Exception e) {
                    mRead.closeTable();
                    return;
                }
                // The record points at the first character of the current page.
                bookPages.paragraphIndex = mLastRecord.getFirstChar().paragraphIndex;
                bookPages.charIndex = mLastRecord.getFirstChar().charIndex;
                mRead.insertData(bookPages);
                mRead.closeTable();

            }
        }
    }
}
