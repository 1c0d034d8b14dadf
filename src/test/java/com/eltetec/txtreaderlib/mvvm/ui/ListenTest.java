/*
 * setUp opens a three-chapter book, presses the reader's listen button, builds the player screen
 * from the intent it started and creates the reader service. It then hands over the player's first
 * command before the speech engine reports ready. Started intents never reach the service by
 * themselves, so each test calls forward after a screen action. Spoken parts and the sleep timer
 * end only when a test advances main-looper time.
 */
package com.eltetec.txtreaderlib.mvvm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.txtreaderlib.main.ReaderConfig;
import com.eltetec.txtreaderlib.main.ReadingRecordDB;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.TxtPlayerConfig;
import com.talsavex.uncompress.service.TextReaderService;
import com.talsavex.uncompress.ui.activity.TXTPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import model.TextLine;

/**
 * Listening: the reader's listen button opens the player screen, whose commands the test hands to
 * TextReaderService as the system would. Speech is written at once and each spoken chunk lasts an
 * hour, so nothing moves on unless a test says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h640dp")
public class ListenTest extends ReaderTestBase {
    /**
     * Robolectric switch, set in setUp and cleared in tearDown, that keeps the shadow engine from
     * writing a real file when it synthesizes.
     */
    static final String NO_FILE = "robolectric.enableShadowTtsSynthesisToFileWriteToFileSuppression";
    final Application app = RuntimeEnvironment.getApplication();
    File file;
    TXTPlayerActivity player;
    ServiceController<TextReaderService> service;
    ShadowTextToSpeech tts;
    /**
     * Raised for each command, so every onStartCommand gets a new start id as the system would
     * give.
     */
    int startId;

    @Before
    public void setUp() throws Exception {
        // ARouter starts activities from the application it was first set up with: this test's.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        // Work the code puts on the io scheduler runs at once on the calling thread, so idle sees
        // its results.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        System.setProperty(NO_FILE, "true");
        // Every media source lasts 3,600,000 ms, which is one hour, with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        file = book("listen.txt", chapters(3));
        open(file);
        tap(0.9f, 0.5f);
        activity.binding.linearLayout7.performClick();
        // The intent started by the listen button is read back, and the activity is created,
        // started and resumed from it.
        player = Robolectric.buildActivity(TXTPlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        service = Robolectric.buildService(TextReaderService.class).create();
        tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
        // The player's opening command reaches the service before the engine reports ready.
        forward();
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idle();
    }

    @After
    public void tearDown() {
        // serviceCommands destroys the service itself and so clears the instance; this call runs
        // only if the instance is still set.
        if (TextReaderService.getInstance() != null) {
            service.destroy();
        }
        RxJavaPlugins.reset();
        System.clearProperty(NO_FILE);
    }

    /** Hands the service the command the screen sent last. */
    int forward() {
        // getNextStartedService takes the intent off the queue, so each command is handed over
        // once.
        int result = service.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, ++startId);
        idle();
        return result;
    }

    void click(int id) {
        player.findViewById(id).performClick();
        idle();
    }

    String chapterShown() {
        return ((TextView) player.findViewById(R.id.tv_page_info)).getText().toString();
    }

    boolean playing() {
        return TextReaderService.getInstance().isPlaying();
    }

    /**
     * Lines are joined with no separator, so the spoken text can be checked as a prefix or suffix
     * of the page.
     */
    static String text(List<TextLine> lines) {
        StringBuilder sb = new StringBuilder();
        for (TextLine line : lines) {
            sb.append(line.getLineText());
        }
        return sb.toString();
    }

    /** Picks a row of the list in the dialog shown last. */
    void pick(int list, int position) {
        // The dialog's list has no view holders until it is laid out. Without this layout pass,
        // findViewHolderForAdapterPosition returns null.
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void speaksFromThePageShownOnAndSavesThePosition() throws Exception {
        String page = text(reader().getTxtReaderContext().getSearchContext().getCurrentRange().getLines());
        // Speech starts inside the page shown, not at its top: the page ends with the spoken text
        // but does not begin with it.
        assertTrue(page.endsWith(tts.getLastSynthesizeToFileText()));
        assertFalse(page.startsWith(tts.getLastSynthesizeToFileText()));
        assertTrue(playing());
        assertEquals("第1章 标题1", chapterShown());
        assertEquals("listen", ((TextView) player.findViewById(R.id.tv_name)).getText().toString());

        // each spoken part ends by itself: the second page's two parts, then the third page
        String second = pageStart();
        hearOnePart();
        String third = pageStart();
        assertNotEquals(second, third);
        hearOnePart();
        assertTrue(playing());
        // After the second part, the saved position is the start of the third page.
        assertEquals(third, saved());
        String fourth = pageStart();
        hearOnePart();
        assertTrue(playing());
        assertEquals(fourth, saved());
    }

    void hearOnePart() {
        // Sixty-one minutes outlasts the one-hour media length, so the current part finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
    }

    String saved() {
        ReadingRecordDB db = new ReadingRecordDB(app);
        db.createTable();
        cache.BookPages record = db.query(file.getPath());
        db.closeTable();
        return record.paragraphIndex + ":" + record.charIndex;
    }

    @Test
    public void playsAndPausesFromTheScreenAndTheNotification() {
        click(R.id.iv_play);
        // The play button only sends a command, and the pause takes effect once forward hands it
        // over.
        forward();
        assertFalse(playing());
        // This arrives as a broadcast, not a start command, so idle alone resumes playback.
        app.sendBroadcast(new Intent("com.talsavex.uncompress.service.PLAY_PAUSE"));
        idle();
        assertTrue(playing());
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
    }

    @Test
    public void movesToTheNextAndPreviousChapter() {
        click(R.id.iv_next);
        // Each chapter change needs forward. After it, both the title shown and the text sent to
        // the engine follow the chapter.
        forward();
        assertEquals("第2章 标题2", chapterShown());
        assertTrue(tts.getLastSynthesizeToFileText().contains("第2章"));
        assertTrue(playing());
        click(R.id.iv_prev);
        forward();
        assertEquals("第1章 标题1", chapterShown());
        assertTrue(tts.getLastSynthesizeToFileText().contains("第1章"));
    }

    @Test
    public void setsTheSpeechSpeed() {
        click(R.id.iv_speed);
        // Row 4 of the list is the 1.5 speed, as the checks below show. The speed is saved and set
        // on each track already built.
        pick(R.id.t_recycler, 4);
        assertEquals(1.5f, ((TxtPlayerConfig) new TxtPlayerConfig().get()).getSpeed(), 0f);
        List<?> tracks = ReflectionHelpers.getField(TextReaderService.getInstance(), "trackList");
        for (Object track : tracks) {
            assertEquals(1.5f, (float) ReflectionHelpers.getField(track, "speed"), 0f);
        }
        click(R.id.iv_next);
        forward();
        tracks = ReflectionHelpers.getField(TextReaderService.getInstance(), "trackList");
        assertEquals(1.5f, (float) ReflectionHelpers.getField(tracks.get(0), "speed"), 0f);
    }

    @Test
    public void sleepTimerPausesPlayback() {
        click(R.id.iv_timer);
        pick(R.id.recycler, 1);
        // The picked timer fires after 14 minutes and within 16. Until then no command is queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertNull(shadowOf(app).peekNextStartedService());
        assertTrue(playing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // peek leaves the timer's pause command in the queue, where forward then finds it.
        assertEquals("ACTION_PAUSE_PLAY", shadowOf(app).peekNextStartedService().getAction());
        forward();
        assertFalse(playing());
    }

    @Test
    public void serviceCommands() {
        TextReaderService s = TextReaderService.getInstance();
        // Handed over directly, not through forward, so the queue is left untouched.
        s.onStartCommand(new Intent(app, TextReaderService.class).setAction("ACTION_PAUSE_PLAY"), 0, ++startId);
        assertEquals("listen", s.getFileName());
        assertEquals(Service.START_NOT_STICKY,
                s.onStartCommand(new Intent(app, TextReaderService.class).setAction("ACTION_START_PLAY"), 0, ++startId));
        assertTrue(playing());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(NotificationManager.IMPORTANCE_LOW, nm.getNotificationChannel("com.talsavex.uncompress").getImportance());
        assertTrue(shadowOf(shadowOf(service.get()).getLastForegroundNotification().contentIntent).isImmutable());

        // Destroying the service clears its static instance and the shared reader context, while
        // the reader screen keeps its book.
        service.destroy();
        assertNull(TextReaderService.getInstance());
        assertNull(ReaderConfig.getInstance().getReaderContext());
        assertNotNull(reader().getTxtReaderContext().getBook());
    }
}
