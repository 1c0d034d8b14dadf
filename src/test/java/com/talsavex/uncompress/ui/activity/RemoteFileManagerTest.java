package com.talsavex.uncompress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talsavex.remotefilemanager.CoreService;
import com.talsavex.remotefilemanager.ServerConfig;
import com.talsavex.remotefilemanager.util.ClipboardHelper;
import com.talsavex.remotefilemanager.util.NetworkUtils;
import com.talsavex.uncompress.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The Wi-Fi file manager: opened from the drawer, its Start runs the server on loopback (the
 * setting a machine without Wi-Fi uses), and a real HTTP client uses the pages and routes.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteFileManagerTest extends ScreenTestBase {
    /**
     * Every request goes to this loopback address and port, and setup waits until the status text
     * shows it before any test runs.
     */
    private static final String BASE = "http://127.0.0.1:8090";
    /**
     * The screen opened in setup; its Stop button and status text are used again in stop.
     */
    private RemoteFileManagerActivity2 screen;
    /**
     * Setup keeps this controller to create and start CoreService by hand, and stop destroys the
     * service through it.
     */
    private ServiceController<CoreService> service;

    /** Reply of one request: status, one header and the body as text. */
    static final class Reply {
        /**
         * HTTP status code, such as 200, 206, 302 or 500.
         */
        int code;
        /**
         * Location for a 302 reply and Content-Range for any other code; it is null when the
         * server sent neither.
         */
        String header;
        /**
         * Body decoded as UTF-8, read from the error stream for codes of 400 and above.
         */
        String body;
    }

    @Before
    public void startFromTheDrawer() throws ReflectiveOperationException, IOException {
        // Set before the screen and the service start, so both see it when they run.
        System.setProperty(NetworkUtils.LOOPBACK_SETTING, "true");
        // one process per device, one app per test here: the singletons start anew
        for (Class<?> single : new Class<?>[]{ServerConfig.class, ClipboardHelper.class}) {
            // getDeclaredField throws if a class has no field named instance, which fails setup;
            // setting it with a null target works because the field is static.
            java.lang.reflect.Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The shadow reports a connected Wi-Fi network as the active one, which is the WLAN case
        // the screen checks.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // notes.txt holds ten bytes, the digits 0 to 9, which the range and preview tests rely on.
        Files.write(new File(root, "notes.txt").toPath(), "0123456789".getBytes(StandardCharsets.UTF_8));

        FileListActivity main = launch(new Intent(Intent.ACTION_MAIN));
        RecyclerView drawer = main.findViewById(R.id.recycler_view);
        drawer.measure(0, 0);
        drawer.layout(0, 0, 800, 1920);
        // The file manager row is the last one in the drawer, however many rows there are.
        int last = drawer.getAdapter().getItemCount() - 1;
        drawer.findViewHolderForAdapterPosition(last).itemView.performClick();
        // The intent the drawer row started is replayed to build a real
        // RemoteFileManagerActivity2.
        screen = Robolectric.buildActivity(RemoteFileManagerActivity2.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // on WLAN the screen presses Start itself
        service = Robolectric.buildService(CoreService.class, shadowOf(screen).getNextStartedService()).create().startCommand(0, 1);
        // The status text shows the base URL once the server is listening, so no test sends a
        // request before then.
        waitUntil(() -> status().contains(BASE + "/"));
        // Once the server runs, the Stop button is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.manager_close_server).getVisibility());
    }

    @After
    public void stop() throws IOException {
        // Pressing Stop asks the system to stop CoreService; Robolectric only records that
        // request, so the service is destroyed by hand next.
        screen.findViewById(R.id.manager_close_server).performClick();
        assertEquals(CoreService.class.getName(), shadowOf(screen).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        // The status goes back to the start prompt text once the server has shut down.
        waitUntil(() -> status().equals(screen.getString(R.string.server_info_start_manager)));
        // A request that still connects fails the test, and only ConnectException counts as
        // stopped; any other IOException propagates and fails stop as well.
        try {
            get("/index.html", null);
            throw new AssertionError("still serving");
        } catch (ConnectException stopped) {
            // Stop ended the server
        }
    }

    /**
     * Reads the status line that the screen updates as the server starts and stops.
     */
    private String status() {
        return ((TextView) screen.findViewById(R.id.start_status)).getText().toString();
    }

    /**
     * Checks before each sleep and polls up to 250 times, 20 ms apart, for about 5 seconds in all,
     * idling the main looper after each sleep so posted UI work runs; the final assertTrue fails
     * the test if the condition never held.
     */
    private static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Encodes a query value as UTF-8 form data, so a slash becomes %2F and a space becomes +.
     */
    static String q(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /**
     * Opens one connection per request and returns a Reply. When given, header is sent as Range
     * and cookie is sent as auth=<cookie>.
     */
    static Reply send(String method, String path, String cookie, String header, String contentType, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        // Redirects are not followed, so a 302 comes back with its Location for the tests to
        // compare.
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod(method);
        // Asks the server to close the connection after each reply instead of keeping it for
        // reuse.
        c.setRequestProperty("Connection", "close");
        if (cookie != null) {
            c.setRequestProperty("Cookie", "auth=" + cookie);
        }
        if (header != null) {
            c.setRequestProperty("Range", header);
        }
        if (body != null) {
            // setDoOutput turns on the request body, and a content type is set only when a body is
            // sent.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        Reply reply = new Reply();
        // getResponseCode sends the request and reads the status line.
        reply.code = c.getResponseCode();
        reply.header = c.getHeaderField(reply.code == 302 ? "Location" : "Content-Range");
        // For codes of 400 and up getInputStream throws, so the error stream is read instead; the
        // 500 in the upload test is read this way.
        try (InputStream in = reply.code < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            reply.body = bytes.toString(StandardCharsets.UTF_8);
        }
        return reply;
    }

    static Reply get(String path, String cookie) throws IOException {
        return send("GET", path, cookie, null, null, null);
    }

    static Reply post(String path) throws IOException {
        return send("POST", path, null, null, null, null);
    }

    /**
     * Lists a path with sortBy and sortOrder both 0 and hidden files left out.
     */
    static Reply list(String path, String cookie) throws IOException {
        return get("/api/listFiles?path=" + q(path) + "&sortBy=0&sortOrder=0&showHiddenFiles=false", cookie);
    }

    static Reply upload(String folder, String name, String content) throws IOException {
        // A hand-built multipart body with boundary XyZ and one part named file; the format needs
        // the CRLF line ends and the closing --XyZ--.
        String body = "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n"
                + "Content-Type: text/plain\r\n\r\n" + content + "\r\n--XyZ--\r\n";
        return send("POST", "/api/receiveFile?path=" + q(folder), null, null,
                "multipart/form-data; boundary=XyZ", body.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void loginPagesAndEntryRoutes() throws IOException {
        // With no password set, both / and /login redirect to /index.html, which Reply.header
        // holds as the Location of the 302.
        assertEquals("/index.html", get("/", null).header);
        assertEquals("/index.html", get("/login", null).header);
        assertTrue(get("/index.html", null).body.contains("listFiles"));
        assertTrue(get("/login.html", null).body.contains("type=\"password\""));
        // A wrong password gets code -1, while checkLogin still reports code 0 because no password
        // is switched on.
        assertTrue(post("/api/login?password=x").body.contains("\"code\":\"-1\""));
        assertTrue(get("/api/checkLogin", null).body.contains("\"code\":\"0\""));
    }

    @Test
    public void listsAFolder() throws IOException {
        String folder = list(root.getPath() + "/Music", null).body;
        assertTrue(folder.contains("\"name\":\"song.mp3\"") && folder.contains("\"name\":\"album\""));
        // The path / is taken relative to root, so root's own files appear, and .secret is left
        // out because showHiddenFiles is false.
        String top = list("/", null).body;
        assertTrue(top.contains("\"name\":\"notes.txt\"") && !top.contains(".secret"));
        // Listing a file path returns an entry for the file itself.
        assertTrue(list(root.getPath() + "/notes.txt", null).body.contains("\"name\":\"notes.txt\""));
        String info = get("/api/listDirectoryInfo?path=" + q(root.getPath() + "/Music"), null).body;
        assertTrue(info.contains("\"isDir\":1") && info.contains("\"name\":\"song.mp3\""));
        // The device info includes the storage root's path.
        assertTrue(get("/api/getDeviceInfo", null).body.contains(root.getPath()));
    }

    @Test
    public void createsFolders() throws IOException {
        // createFolder answers with code and createDirectory with flag; a second createFolder for
        // the same name gets code -1.
        assertTrue(post("/api/createFolder?path=" + q(root.getPath()) + "&folderName=Docs").body.contains("\"code\":\"0\""));
        assertTrue(post("/api/createDirectory?path=" + q(root.getPath()) + "&fileName=More").body.contains("\"flag\":\"1\""));
        assertTrue(new File(root, "Docs").isDirectory() && new File(root, "More").isDirectory());
        assertTrue(post("/api/createFolder?path=" + q(root.getPath()) + "&folderName=Docs").body.contains("\"code\":\"-1\""));
    }

    @Test
    public void renames() throws IOException {
        assertTrue(post("/api/renameFile?path=" + q(root.getPath() + "/b.txt") + "&fileName=c.txt").body.contains("\"flag\":\"1\""));
        assertTrue(new File(root, "c.txt").isFile());
        assertFalse(new File(root, "b.txt").exists());
    }

    @Test
    public void deletes() throws IOException {
        assertTrue(post("/api/deleteFileSimple?path=" + q(root.getPath() + "/b.txt")).body.contains("\"flag\":\"1\""));
        // deleteFolder answers with plain text instead of JSON and removes Music together with its
        // contents.
        assertEquals("删除成功!", post("/api/deleteFolder?path=" + q(root.getPath() + "/Music")).body);
        // The batch route reads a JSON body whose paths array holds absolute paths.
        String paths = "{\"paths\":[\"" + root.getPath() + "/a.zip\",\"" + root.getPath() + "/notes.txt\"]}";
        Reply batch = send("POST", "/api/deleteFiles", null, null, "application/json", paths.getBytes(StandardCharsets.UTF_8));
        assertTrue(batch.body.contains("\"code\":\"0\""));
        assertFalse(new File(root, "b.txt").exists() || new File(root, "Music").exists()
                || new File(root, "a.zip").exists() || new File(root, "notes.txt").exists());
    }

    @Test
    public void uploads() throws IOException {
        assertEquals("ok", upload(root.getPath() + "/Music", "new.txt", "uploaded").body);
        // The file lands in the folder from the path query, under the name from the filename
        // field.
        assertEquals("uploaded", new String(Files.readAllBytes(new File(root, "Music/new.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void downloadsFromAnOffset() throws IOException {
        String path = "/api/streamFile?path=" + q(root.getPath() + "/notes.txt");
        // Without a Range header the whole ten bytes come back.
        assertEquals("0123456789", get(path, null).body);
        // bytes=4- asks for offset 4 to the end; of 10 bytes that is 4 through 9, six bytes,
        // reported as bytes 4-9/10 with status 206.
        Reply part = send("GET", path, null, "bytes=4-", null, null);
        assertEquals(206, part.code);
        assertEquals("bytes 4-9/10", part.header);
        assertEquals("456789", part.body);
    }

    @Test
    public void previews() throws IOException {
        Reply preview = get("/api/previewFile?path=" + q(root.getPath() + "/notes.txt"), null);
        assertEquals(200, preview.code);
        assertEquals("0123456789", preview.body);
        // A missing file gets a text message in the body.
        assertEquals("文件不存在或已经删除", get("/api/previewFile?path=" + q(root.getPath() + "/none.txt"), null).body);
    }

    @Test
    public void clipboardBothWays() throws IOException {
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        // The clip may be set after the reply arrives, so waitUntil idles the looper until the
        // text appears.
        assertEquals("已推送至手机剪切板", post("/api/pushClipboard?push_text=" + q("from the PC")).body);
        waitUntil(() -> clipboard.hasPrimaryClip() && "from the PC".contentEquals(clipboard.getPrimaryClip().getItemAt(0).getText()));
        byte[] json = "{\"text\":\"second\"}".getBytes(StandardCharsets.UTF_8);
        // This route reads text from a JSON body and answers with the number 0 as its code, not
        // the quoted string codes of the file routes.
        assertTrue(send("POST", "/api/pushClipboardFromBody", null, null, "application/json", json).body.contains("\"code\":0"));
        waitUntil(() -> "second".contentEquals(clipboard.getPrimaryClip().getItemAt(0).getText()));

        clipboard.setPrimaryClip(ClipData.newPlainText("text/plain", "from the phone"));
        // The first sync returns the phone's new clip text; asking again with the clip unchanged
        // gets code -1.
        assertTrue(get("/api/syncClipboard", null).body.contains("\"text\":\"from the phone\""));
        assertTrue(get("/api/syncClipboard", null).body.contains("\"code\":-1"));
    }

    @Test
    public void phoneSideRoutesAnswer() throws IOException {
        // Each phone-side route is checked only for the shape of its answer.
        assertTrue(get("/api/getTab", null).body.contains("\"tab\":4"));
        assertTrue(get("/api/listImages", null).body.contains("\"imageIds\""));
        assertTrue(get("/api/listMediaSorted?sortBy=0&sortOrder=0", null).body.contains("\"code\":0"));
        assertEquals("1", get("/api/readClipboard", null).body);
        assertTrue(post("/api/openPath?path=" + q(root.getPath() + "/notes.txt")).body.contains("打开成功"));
        assertTrue(post("/api/rotateCamera").body.contains("\"code\":0"));
        // redirectToServer answers with a 302 whose Location points to port 2232 on loopback.
        assertEquals("http://127.0.0.1:2232", get("/api/redirectToServer", null).header);
    }

    @Test
    public void unzipsIntoTheArchiveFolder() throws IOException {
        File zip = new File(root, "Music/pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The single entry sits in a subfolder, so extraction has to create inner under Music.
            out.putNextEntry(new ZipEntry("inner/x.txt"));
            out.write("packed".getBytes(StandardCharsets.UTF_8));
        }
        // Extraction can finish after the reply, so the extracted file is polled for below, and a
        // read error while the file is still being written counts as not done.
        assertTrue(post("/api/unzipFile?type=6&path=" + q(zip.getPath())).body.contains("正在解压..."));
        File x = new File(root, "Music/inner/x.txt");
        waitUntil(() -> {
            try {
                return x.isFile() && "packed".equals(new String(Files.readAllBytes(x.toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                return false;
            }
        });
    }

    @Test
    public void passwordGuardsTheListing() throws IOException {
        ((android.widget.Switch) screen.findViewById(R.id.remotepwdswitch)).setChecked(true);
        // Turning the switch on opens a dialog whose custom view holds the password field as its
        // first child; confirming it sets the password to 1234.
        androidx.appcompat.app.AlertDialog dialog = latestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("1234");
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        // Once a password is set, listing without a cookie gets the login page instead of JSON.
        assertTrue(list("/", null).body.contains("type=\"password\""));
        assertTrue(get("/login", null).body.contains("type=\"password\""));
        assertTrue(get("/api/checkLogin", null).body.contains("\"code\":\"-1\""));
        assertTrue(post("/api/login?password=0000").body.contains("\"code\":\"-1\""));
        String reply = post("/api/login?password=1234").body;
        // The session key is cut out of the login reply's JSON with a regex and sent back as the
        // auth cookie.
        String key = reply.replaceAll(".*\"key\":\"([^\"]+)\".*", "$1");
        assertTrue(list("/", key).body.contains("\"name\":\"notes.txt\""));
        // With a valid key, /login redirects to /index.html again.
        assertEquals("/index.html", get("/login", key).header);
        // A made-up key is treated the same as no key.
        assertTrue(list("/", "forged").body.contains("type=\"password\""));
    }

    @Test
    public void uploadStaysInItsFolder() throws IOException {
        // the server keeps the last segment of a sent name; what still leads out is refused
        assertEquals("ok", upload(root.getPath() + "/Music", "../escaped.txt", "x").body);
        // ../escaped.txt is stored as escaped.txt inside Music, not in root.
        assertTrue(new File(root, "Music/escaped.txt").isFile() && !new File(root, "escaped.txt").exists());
        // A bare .. as the name is refused with status 500, and both Music and album still exist
        // afterwards.
        assertEquals(500, upload(root.getPath() + "/Music/album", "..", "x").code);
        assertTrue(new File(root, "Music").isDirectory() && new File(root, "Music/album").isDirectory());
        // Paths that start with / are resolved under root, so /Music reports absolute paths below
        // root.
        String relative = get("/api/listDirectoryInfo?path=" + q("/Music"), null).body;
        assertTrue(relative.contains("\"absPath\":\"" + root.getPath() + "/Music/song.mp3\""));
        // /STFile comes back as root/STFile in the reply's path.
        assertTrue(list("/STFile", null).body.contains("\"path\":\"" + root.getPath() + "/STFile\""));
        // a shortcut to a folder that is absent lists the storage root
        assertTrue(list("/WX", null).body.contains("\"path\":\"" + root.getPath() + "\""));
    }
}
