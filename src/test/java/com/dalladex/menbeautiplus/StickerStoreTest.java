/*
 * Exercises the sticker store screens against a local content server. A downloaded category's PNGs
 * and name land in DBHelper, and the editor's sticker bar and grid then show them. Offline, only a
 * category already in the database opens. The home store path ends by cropping a picked photo
 * square and opening the editor with it. Unreadable or too-small picks are refused, and an error
 * page, an unreachable category image or a missing sticker neither crashes a screen nor leaves a
 * half-stored category. The answering helper starts servers with fixed bodies on the content
 * server's port or a free port, and each one is stopped in a finally block.
 */
package com.dalladex.menbeautiplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The sticker store: a category downloaded from the content server, used in the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerStoreTest {

    /**
     * A path relative to the working directory; the tests compare stored and displayed stickers
     * with these files byte for byte or pixel for pixel.
     */
    private static final File IMAGES = new File("stubs/contentserver/manlyeditor/images");

    /**
     * Runs after every test, passing or failing, so the static flag never carries into the next
     * test.
     */
    @After
    public void editorOpensPlainAgain() {
        Stickerdownload2.imageProcessing = false;
    }

    @Test
    public void editorPlusDownloadsACategoryAndItsStickersComeFromTheDatabase() throws Exception {
        ContentServerFixture.start();
        Stickerdownload2.imageProcessing = false;
        MainActivity.V = 0;
        Intent toEditor = HomeFlow.pick(R.id.home_editor, HomeFlow.photo(40, 30, Color.RED));
        // The controller is kept so the editor can be paused and resumed around the result it
        // later receives.
        ActivityController<ImageEdit> editorController = Robolectric.buildActivity(ImageEdit.class, toEditor).setup();
        ImageEdit editor = editorController.get();

        editor.findViewById(R.id.plus_btn).performClick();
        ShadowActivity.IntentForResult toStore = shadowOf(editor).getNextStartedActivityForResult();
        // The plus button starts the store for a result with request code 10, which the editor
        // needs when the result comes back.
        assertEquals(10, toStore.requestCode);
        TestActivity store = Robolectric.buildActivity(TestActivity.class, toStore.intent).setup().get();
        // the catalogue is read and the category images are stored in Makeup/
        HomeFlow.waitFor(() -> store.folderImageCount > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ViewGroup tiles = store.findViewById(R.id.download_stickers);
        assertEquals(12, tileCount(tiles));
        ViewGroup beard = tile(tiles, 0);
        assertEquals("Beard", ((TextView) beard.getChildAt(1)).getText().toString());
        // Child 1 of a tile is its title and child 2 its label; "Free" means the category is not
        // yet in the database.
        assertEquals("Free", ((Button) beard.getChildAt(2)).getText().toString());

        // Child 0, the icon, opens the download screen for a result, passing the category's name.
        beard.getChildAt(0).performClick();
        ShadowActivity.IntentForResult toDownload = shadowOf(store).getNextStartedActivityForResult();
        assertEquals("Beard", toDownload.intent.getStringExtra("cat_name"));
        StickerdownloadActivity download = HomeFlow.start(StickerdownloadActivity.class, toDownload.intent);
        Button button = downloadThreeStickers(download);
        assertEquals("Apply", button.getText().toString());

        DBHelper db = new DBHelper(editor);
        for (int i = 0; i < 3; i++) {
            // Keys "Beard0" to "Beard2" hold exactly the served file bytes, so the download stores
            // the PNGs as fetched, without re-encoding.
            assertArrayEquals(Files.readAllBytes(new File(IMAGES, "beard_" + i + ".png").toPath()),
                    db.retreiveImageFromDB1("Beard" + i));
        }
        assertTrue(db.retriveCategoryNmae().contains("Beard"));

        button.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(download).getResultCode());
        // Activities built one by one are not linked by Robolectric, so the download screen's
        // result is handed to the store by hand, and the store then finishes with RESULT_OK.
        shadowOf(store).receiveResult(toDownload.intent, shadowOf(download).getResultCode(), shadowOf(download).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
        assertTrue(store.isFinishing());
        // Pausing first and resuming after delivery follows the lifecycle order in which an
        // activity receives onActivityResult before onResume.
        editorController.pause();
        shadowOf(editor).receiveResult(toStore.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        editorController.resume();

        // the sticker bar has the category's button; it opens the grid of its stickers
        ViewGroup bar = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.sticker_scroll)).getChildAt(0);
        assertEquals(1, bar.getChildCount());
        View category = bar.getChildAt(0);
        // The category button's tag is the category name, which is how the bar's single entry is
        // identified.
        assertEquals("Beard", category.getTag());
        category.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        GridView stickers = editor.findViewById(R.id.offlineGrid);
        HomeFlow.waitFor(() -> stickers.getAdapter() != null);
        assertEquals(3, stickers.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // getView with a null convertView builds a fresh cell; sameAs compares pixels, showing
            // the grid presents each stored sticker in order.
            View cell = stickers.getAdapter().getView(i, null, stickers);
            Bitmap shown = ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.imageView1)).getDrawable()).getBitmap();
            assertTrue(shown.sameAs(BitmapFactory.decodeFile(new File(IMAGES, "beard_" + i + ".png").getPath())));
        }
    }

    @Test
    public void offlineOnlyADownloadedCategoryOpens() throws Exception {
        storeCategory("Caps");
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Every network the connectivity manager reports is marked DISCONNECTED, so the store
        // takes its offline path.
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        TestActivity store = Robolectric.buildActivity(TestActivity.class).setup().get();
        ViewGroup tiles = store.findViewById(R.id.download_stickers);
        ViewGroup beard = tile(tiles, 0), caps = tile(tiles, 1);
        assertEquals("Free", ((Button) beard.getChildAt(2)).getText().toString());
        // Only Caps is in the database, so only its label reads "Apply" while Beard still reads
        // "Free".
        assertEquals("Apply", ((Button) caps.getChildAt(2)).getText().toString());

        beard.getChildAt(0).performClick();
        assertEquals("Please Connect to Internet", ShadowToast.getTextOfLatestToast());
        // A category not yet downloaded shows the toast and starts nothing while offline.
        assertNull(shadowOf(store).getNextStartedActivity());

        // A category already in the database still opens its download screen without a network.
        caps.getChildAt(0).performClick();
        Intent toDownload = shadowOf(store).getNextStartedActivity();
        assertEquals(StickerdownloadActivity.class.getName(), toDownload.getComponent().getClassName());
        assertEquals("Caps", toDownload.getStringExtra("cat_name"));
    }

    @Test
    public void homeStoreDownloadsThenCropsThePickedPhotoForTheEditor() throws Exception {
        ContentServerFixture.start();
        // A pick of the hair tool is made and its intent discarded; the last checks show that the
        // editor opened later does not act on it.
        HomeFlow.pick(R.id.home_hair, HomeFlow.photo(10, 10, Color.RED));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.home_stickers).performClick();
        TestActivity2 store = HomeFlow.start(TestActivity2.class, shadowOf(home).getNextStartedActivity());
        String[] asked = shadowOf(store).getLastRequestedPermission().requestedPermissions;
        // The store first asks for storage read permission.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        // Permissions are granted on the shadow application, then the permission result is
        // delivered by hand with request code 51, as the system would after the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        store.onRequestPermissionsResult(51, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // the twelve stored images are counted, and the tiles built
        HomeFlow.waitFor(() -> store.folderImageCount == 12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ViewGroup tiles = store.findViewById(R.id.download_stickers);
        assertEquals(12, tileCount(tiles));

        tile(tiles, 0).getChildAt(0).performClick();
        Stickerdownload2 download = HomeFlow.start(Stickerdownload2.class,
                shadowOf(store).getNextStartedActivityForResult().intent);
        Button button = downloadThreeStickers(download);
        // getcatnames returns one entry per stored sticker, so three entries mean the whole
        // category was stored.
        assertEquals(3, new DBHelper(download).getcatnames("Beard").size());

        button.performClick();
        ShadowActivity.IntentForResult toGallery = shadowOf(download).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, toGallery.intent.getAction());
        // Apply on this screen opens the gallery with ACTION_PICK and request code 20 instead of
        // returning to the store.
        assertEquals(20, toGallery.requestCode);
        // red, green and blue bands: the square crop keeps the green middle
        Bitmap photo = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        // Columns 0 to 29 are red and 90 to 119 blue, leaving 30 to 89 green; a centred 40 px
        // square spans columns 40 to 79, all green.
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 30; x++) {
                photo.setPixel(x, y, Color.RED);
                photo.setPixel(119 - x, y, Color.BLUE);
            }
        }
        shadowOf(download).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().setData(HomeFlow.save(photo)));
        // A readable photo of sufficient size opens the crop panel.
        assertEquals(View.VISIBLE, download.findViewById(R.id.Crop_Activity).getVisibility());
        download.findViewById(R.id.square).performClick();
        download.findViewById(R.id.done).performClick();
        // The half second lets the crop be saved and the editor started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Intent toEditor = shadowOf(download).getNextStartedActivity();
        assertEquals(ImageEdit.class.getName(), toEditor.getComponent().getClassName());
        File saved = new File(toEditor.getStringExtra("image_Uri"), "temp_100.png");
        // The extra carries a directory path, and the cropped file sits in the app's private
        // "MrMakeup" directory.
        assertEquals(download.getDir("MrMakeup", Context.MODE_PRIVATE), saved.getParentFile());
        Bitmap cropped = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(cropped.getHeight(), cropped.getWidth());
        assertEquals(Color.GREEN, cropped.getPixel(1, 1));
        // Pixels one in from opposite corners are green, so neither red nor blue columns entered
        // the square.
        assertEquals(Color.GREEN, cropped.getPixel(cropped.getWidth() - 2, cropped.getHeight() - 2));

        // Clears queued starts so the later null check sees only what the editor itself starts.
        shadowOf(download).clearNextStartedActivities();
        ImageEdit editor = HomeFlow.start(ImageEdit.class, toEditor);
        assertNull("the editor opens no tool of an earlier home pick", shadowOf(editor).getNextStartedActivity());
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.bottom_image)).getDrawable()).getBitmap();
        assertEquals(shown.getHeight(), shown.getWidth());
        assertEquals(Color.GREEN, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        ViewGroup stickerBar = editor.findViewById(R.id.sticker_scroll);
        assertTrue(stickerBar.isShown());
        // The editor opened from this path shows the sticker bar with the just-downloaded
        // category's button first.
        assertEquals("Beard", ((ViewGroup) stickerBar.getChildAt(0)).getChildAt(0).getTag());
    }

    @Test
    public void aPickedImageThatIsUnreadableOrTooSmallIsRefused() throws Exception {
        storeCategory("Caps");
        Stickerdownload2 download = HomeFlow.start(Stickerdownload2.class,
                new Intent().putExtra("cat_name", "Caps").putExtra("imagenumber", 1));
        download.findViewById(R.id.download_btn).performClick();
        ShadowActivity.IntentForResult toGallery = shadowOf(download).getNextStartedActivityForResult();

        // A temporary file in the app cache holding plain text, which BitmapFactory cannot decode.
        File notAnImage = File.createTempFile("picked", ".txt", download.getCacheDir());
        Files.write(notAnImage.toPath(), "text".getBytes());
        // The second pick is a readable photo only 9 px wide, expected to be refused like the text
        // file.
        for (Uri picked : new Uri[] {Uri.fromFile(notAnImage), HomeFlow.photo(9, 40, Color.RED)}) {
            // Reset before each pick so the toast checked belongs to that pick and not to the one
            // before.
            ShadowToast.reset();
            shadowOf(download).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
            assertEquals("Image is empty select another one", ShadowToast.getTextOfLatestToast());
            // A refused pick leaves the crop panel INVISIBLE.
            assertEquals(View.INVISIBLE, download.findViewById(R.id.Crop_Activity).getVisibility());
        }
    }

    @Test
    public void anErrorPageInsteadOfTheCatalogueOrTheStickerPackCrashesNoScreen() throws Exception {
        // A copy-on-write list because the handler can be called on background threads while the
        // test thread reads it.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions thrown on worker threads are collected instead of ending their threads
        // unseen; the earlier handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        ContentServerFixture.stop();
        // The fixture is stopped to free its port, and the HTML page is served on that same port,
        // so the screens' requests to the content server get it instead of JSON.
        HttpServer errorPage = answering(ContentServerFixture.port(), "<html><body><h1>502 Bad Gateway</h1></body></html>");
        try {
            HomeFlow.start(TestActivity.class, new Intent());
            HomeFlow.start(TestActivity2.class, new Intent());
            Intent beard = new Intent().putExtra("urlstring", HttpHandler.SERVER + "/manlyeditor/stickerpack_Manly.json")
                    .putExtra("cat_name", "Beard").putExtra("imagenumber", 0);
            for (Class<? extends Activity> screen : Arrays.asList(StickerdownloadActivity.class, Stickerdownload2.class)) {
                // Both download screen classes are run against the same intent and the same HTML
                // reply.
                GridView grid = HomeFlow.start(screen, beard).findViewById(R.id.gridView);
                // the fetch ends (its tasks run one after another): the grid is set, with no stickers
                HomeFlow.waitFor(() -> grid.getAdapter() != null);
                assertEquals(0, grid.getAdapter().getCount());
            }
            // No uncaught exception was recorded on any thread while the four screens handled the
            // HTML.
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            errorPage.stop(0);
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void homeStoreGoesOnWhenACategoryImageCannotBeDownloaded() throws Exception {
        // an earlier run stored images 1 to 11, and a sticker screen made its Category folder
        File makeup = new File(Environment.getExternalStorageDirectory(), "Makeup");
        // mkdirs returns false when the folder already exists, so this also checks that no earlier
        // test left it behind.
        assertTrue(new File(makeup, "Category").mkdirs());
        // Eleven one-byte files, Category_1.webp to Category_11.webp.
        for (int i = 1; i < 12; i++) {
            Files.write(new File(makeup, "Category_" + i + ".webp").toPath(), new byte[] {1});
        }
        // Port 1 on the loopback address is expected to have no listener, so each download to it
        // fails.
        String unreachable = "http://127.0.0.1:1/category.png";
        String category = "{\"catname\":\"Beard\",\"image_url\":\"" + unreachable + "\",\"banner_image_url\":\"" + unreachable + "\"}";
        ContentServerFixture.stop();
        // A catalogue whose two categories and sticker pack all point at the unreachable address.
        HttpServer catalogue = answering(ContentServerFixture.port(), "{\"Version_no\":[{\"version\":1}],\"Category\":["
                + category + "," + category + "],\"StickerPack_url\":[{\"sticker_url\":\"" + unreachable + "\"}]}");
        try {
            TestActivity2 store = HomeFlow.start(TestActivity2.class, new Intent());
            // The count still reaches 12 after the failed downloads, and the store reports the
            // failure with a toast instead of stopping.
            HomeFlow.waitFor(() -> store.folderImageCount == 12);
            assertEquals("Download failed Please try again", ShadowToast.getTextOfLatestToast());
        } finally {
            catalogue.stop(0);
        }
    }

    @Test
    public void aStickerThatFailsToDownloadLeavesNoHalfCategory() throws Exception {
        ContentServerFixture.start();
        // A pack on a free port whose first sticker names a file not among the served images and
        // whose second names a real one.
        HttpServer pack = answering(0, "{\"Beard\":[{\"image_url\":\"" + HttpHandler.SERVER + "/manlyeditor/images/missing.png\"},"
                + "{\"image_url\":\"" + HttpHandler.SERVER + "/manlyeditor/images/beard_1.png\"}]}");
        try {
            // getAddress().getPort() gives the port the system actually bound when 0 was asked
            // for.
            Intent beard = new Intent().putExtra("urlstring", "http://127.0.0.1:" + pack.getAddress().getPort() + "/pack.json")
                    .putExtra("cat_name", "Beard").putExtra("imagenumber", 0);
            for (Class<? extends Activity> screen : Arrays.asList(StickerdownloadActivity.class, Stickerdownload2.class)) {
                Activity download = HomeFlow.start(screen, beard);
                GridView grid = download.findViewById(R.id.gridView);
                HomeFlow.waitFor(() -> grid.getAdapter() != null);
                download.findViewById(R.id.download_btn).performClick();
                View progress = download.findViewById(R.id.D_layout2);
                // The progress layout turning INVISIBLE marks the end of the download attempt.
                HomeFlow.waitFor(() -> progress.getVisibility() == View.INVISIBLE);

                // opened again, the category is offered for download, not loaded with a sticker missing
                Activity again = HomeFlow.start(screen, beard);
                // Reopened, the screen still offers "Download" and lists both previews, so the
                // failed sticker left no category marked as downloaded.
                assertEquals("Download", ((Button) again.findViewById(R.id.download_btn)).getText().toString());
                GridView previews = again.findViewById(R.id.gridView);
                HomeFlow.waitFor(() -> previews.getAdapter() != null);
                assertEquals(2, previews.getAdapter().getCount());
            }
        } finally {
            pack.stop(0);
        }
    }

    /** A server on 127.0.0.1 (port 0: any free port) that answers every request with the text. */
    private static HttpServer answering(int port, String text) throws IOException {
        // A backlog of 0 lets the system choose the queue length for pending connections.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            // The response length is declared up front as the byte count, and closing the body
            // stream ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // With no executor set, requests are handled on a thread the server starts itself.
        server.start();
        return server;
    }

    /** A category as a finished download leaves it: its first sticker and its name. */
    private static void storeCategory(String name) throws Exception {
        // open returns the helper, so the calls chain.
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication()).open();
        // Whatever name is given, the stored sticker is caps_0.png under key name + "0".
        db.insertImage(Files.readAllBytes(new File(IMAGES, "caps_0.png").toPath()), name + 0, name);
        db.insertString(name);
        db.close();
    }

    /** Waits for a sticker screen's three previews, then downloads them; returns its button, now "Apply". */
    private static Button downloadThreeStickers(Activity download) throws InterruptedException {
        GridView grid = download.findViewById(R.id.gridView);
        HomeFlow.waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        Button button = download.findViewById(R.id.download_btn);
        button.performClick();
        // getText returns a CharSequence, so contentEquals compares its characters; the wait ends
        // once the download has finished.
        HomeFlow.waitFor(() -> "Apply".contentEquals(button.getText()));
        return button;
    }

    /** All the tiles that the store lists, in every list it has added. */
    private static int tileCount(ViewGroup container) {
        // The container holds lists, each list holds rows, and each row holds tiles: one list of
        // six rows of two gives 12.
        int count = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            ViewGroup rows = (ViewGroup) container.getChildAt(i);
            for (int j = 0; j < rows.getChildCount(); j++) {
                count += ((ViewGroup) rows.getChildAt(j)).getChildCount();
            }
        }
        return count;
    }

    /** The tile at the index: rows of two, each tile an icon, a title and a Free/Apply label. */
    private static ViewGroup tile(ViewGroup container, int index) {
        ViewGroup rows = (ViewGroup) container.getChildAt(0);
        // Only the first list is read; index 3 gives row 1, second tile.
        return (ViewGroup) ((ViewGroup) rows.getChildAt(index / 2)).getChildAt(index % 2);
    }
}
