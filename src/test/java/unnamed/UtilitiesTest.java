/*
 * Robolectric unit tests for the app's helper classes. Before each test, setUp gets the
 * Robolectric Application and registers it with AppContext. Most tests call one helper and check
 * what it returns. The loader test joins several pieces: a fake media provider that records each
 * query in static fields, two lifecycle owners that share one ViewModelStore, and callbacks that
 * append to one event list, so it can follow delivery across a recreated owner. The download test
 * runs a local HTTP server and stops it in a finally block.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipDescription;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.ArraySet;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.com.wechat.special.lib.DialogConstants;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilitiesTest {
    /**
     * Set again before every test, so no test sees files or preferences that another test wrote
     * into an earlier application.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Code under test that reads the shared AppContext then gets this test's application, not
        // one left over from an earlier test.
        AppContext.getInstance().init(app);
    }

    @Test
    public void j38_secureStorageKeepsValuesEncrypted() {
        SecureStorage.put(app, "secrets", "token", "abc123");
        // Mode 0 is MODE_PRIVATE; reading the raw preference shows that the stored form is not the
        // plain "abc123".
        String stored = app.getSharedPreferences("secrets", 0).getString("token", null);
        assertNotEquals("abc123", stored);
        assertEquals("abc123", SecureStorage.get(app, "secrets", "token"));
        assertNull(SecureStorage.get(app, "secrets", "missing"));
        // An empty preferences name gives null even for a key that was written under "secrets".
        assertNull(SecureStorage.get(app, "", "token"));
    }

    // The media store as the loader sees it: it answers with the selection it was asked.
    public static class FakeMedia extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance; the test reads these after
         * the loader's query has run.
         */
        static String selection;
        static String[] args;

        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            FakeMedia.selection = selection;
            FakeMedia.args = args;
            // MatrixCursor.addRow throws when the value count differs from the column count, so
            // the query must ask for exactly two columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{7L, "a.jpg"});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    static class Owner implements LifecycleOwner, ViewModelStoreOwner {
        final ViewModelStore store = new ViewModelStore();

        public Lifecycle getLifecycle() {
            // A new Lifecycle on each call, always RESUMED, which drops every observer, so nothing
            // ever tells a loader that its owner stopped.
            return new Lifecycle() {
                public void addObserver(LifecycleObserver observer) { }
                public void removeObserver(LifecycleObserver observer) { }
                public State getCurrentState() { return State.RESUMED; }
            };
        }

        public ViewModelStore getViewModelStore() {
            return store;
        }
    }

    /**
     * Every loader made here queries bucket "42" with QueryOptions(1024, true), and it records
     * "<name> finished <row count>" or "<name> reset".
     */
    private LoaderManager.LoaderCallbacks<Cursor> callbacks(String name, List<String> events) {
        return new LoaderManager.LoaderCallbacks<Cursor>() {
            public BaseLoader<Cursor> onCreateLoader(int id, Bundle args) {
                return ImageCursorLoader.create(app, new BucketInfo("42"), new QueryOptions(1024, true));
            }
            public void onLoadFinished(BaseLoader<Cursor> loader, Cursor data) {
                events.add(name + " finished " + data.getCount());
            }
            public void onLoaderReset(BaseLoader<Cursor> loader) {
                events.add(name + " reset");
            }
        };
    }

    /**
     * Polls at most 100 times, 20 ms apart (about two seconds), and idles the main looper on each
     * pass so that posted deliveries run. On timeout it returns quietly and the assertion that
     * follows fails instead.
     */
    private static void awaitEvents(List<String> events, int count) throws InterruptedException {
        for (int i = 0; i < 100 && events.size() < count; i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void j39_aLoaderDeliversToItsCallbacksOutlivesItsOwnerAndIsDestroyed() throws Exception {
        // Registers FakeMedia under the authority "media", so the loader's query reaches it.
        Robolectric.setupContentProvider(FakeMedia.class, "media");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        List<String> events = new ArrayList<>();
        Owner owner = new Owner();
        BaseLoader<Cursor> loader = LoaderManager.create(owner).initLoader(1, null, callbacks("first", events));
        awaitEvents(events, 1);
        // FakeMedia returns one row, yet the count delivered is 2.
        assertEquals(List.of("first finished 2"), events);
        // The loader builds the selection; its two "?" take the bucket id and the size limit from
        // the arguments checked below.
        assertEquals("bucket_id = ? and (_size > ? or _size is null)", FakeMedia.selection);
        assertEquals("42", FakeMedia.args[0]);
        assertEquals("1024", FakeMedia.args[1]);

        // A recreated owner over the same store takes the loader with its own callbacks: the data at once, then later results.
        LoaderManager manager = LoaderManager.create(new Owner() {
            @Override
            public ViewModelStore getViewModelStore() {
                return owner.store;
            }
        });
        // initLoader with the same id on a manager over the same store gives back the existing
        // loader and does not create a new one.
        assertSame(loader, manager.initLoader(1, null, callbacks("second", events)));
        assertSame(loader, manager.getLoader(1));
        // No await here: "second" gets the loaded data right away, inside initLoader.
        assertEquals(List.of("first finished 2", "second finished 2"), events);
        // A reload reaches only the current callbacks. The third event is "second", which shows
        // that "first" was replaced.
        loader.startLoading();
        awaitEvents(events, 3);
        assertEquals(List.of("first finished 2", "second finished 2", "second finished 2"), events);
        // Destroying the loader calls onLoaderReset on the current callbacks, removes the loader
        // from the manager and leaves it reset.
        manager.destroyLoader(1);
        assertEquals("second reset", events.get(3));
        assertNull(manager.getLoader(1));
        assertTrue(loader.isReset());
    }

    @Test
    public void j40_inputContentInfoWrapsThePlatformInfo() {
        // A null third argument is accepted; wrap(null) below gives null, not an empty wrapper.
        InputContentInfoCompat info = new InputContentInfoCompat(Uri.parse("content://a/1"), new ClipDescription("img", new String[]{"image/png"}), null);
        assertEquals(Uri.parse("content://a/1"), info.getContentUri2());
        InputContentInfoCompat wrapped = InputContentInfoCompat.wrap(info.getInfo());
        assertEquals("image/png", wrapped.getDescription2().getMimeType(0));
        assertNull(InputContentInfoCompat.wrap(null));
    }

    @Test
    public void j40_widthIsThePaddedWidthOnOtherMakersAndCached() {
        WidthCalculator calculator = new WidthCalculator();
        // 380 equals 400 minus 2 × 10.
        assertEquals(380, calculator.calculate(app, 400, 100, 10));
        // A different width still gives 380, so the first result is reused.
        assertEquals(380, calculator.calculate(app, 200, 100, 10));
    }

    @Test
    public void j40_oaidIsNoneWithoutTheMakersService() {
        // Under Robolectric no maker service is present, and a null context also gives null
        // instead of throwing.
        assertNull(new OaidProvider().getOaid(app));
        assertNull(new OaidProvider().getOaid(null));
    }

    // The hex format is hidden (""): a digest formats to "".
    @Test
    public void j40_sha1HasherStopsAtItsHiddenFormat() {
        assertEquals("", Sha1Hasher.hash("abc"));
        assertNull(Sha1Hasher.hash(""));
    }

    static class Target {
        final String name;
        final int count;

        Target(String name, int count) {
            this.name = name;
            this.count = count;
        }
    }

    @Test
    public void j40_reflectiveFactoryBuildsWithMatchingArgumentsAndReportsAMissingConstructor() {
        // The sample arguments ("x", 1) pick the constructor (String, int), which is
        // package-private and is still found.
        ReflectiveFactory<Target> factory = new ReflectiveFactory<>(Target.class, "x", 1);
        assertFalse(factory.isMissing());
        Target made = factory.create("y", 2);
        assertEquals("y", made.name);
        assertEquals(2, made.count);
        // A Double matches no constructor, so the factory reports it missing, and create returns
        // null instead of throwing.
        ReflectiveFactory<Target> missing = new ReflectiveFactory<>(Target.class, 1.5);
        assertTrue(missing.isMissing());
        assertNull(missing.create(1.5));
    }

    enum Mode { FAST, SLOW }

    @Test
    public void j40_enumTypeAdapterTurnsAnEnumToItsNameAndBack() {
        EnumTypeAdapter adapter = new EnumTypeAdapter();
        assertEquals("SLOW", adapter.serialize(Mode.SLOW));
        assertEquals(Mode.FAST, adapter.deserialize("FAST", Mode.class));
        // Only enum classes are accepted; String is refused.
        assertTrue(adapter.accepts(Mode.class));
        assertFalse(adapter.accepts(String.class));
    }

    // Both settings are named by hidden strings (""), so they share one key.
    @Test
    public void j40_configHolderKeepsItsSettings() {
        // The two settings share one key, so each get is read straight after its own set; swapping
        // the order would read the other value.
        ConfigHolder.listPreference.set(List.of("a", "b"));
        assertEquals(List.of("a", "b"), ConfigHolder.listPreference.get());
        ArraySet<String> set = new ArraySet<>();
        set.add("x");
        ConfigHolder.stringSetPreference.set(set);
        assertEquals(set, ConfigHolder.stringSetPreference.get());
    }

    @Test
    public void j40_fileDownloaderStoresAFetchedFile() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/f", exchange -> {
            // The declared length of 5 matches the five bytes of "hello".
            exchange.sendResponseHeaders(200, 5);
            exchange.getResponseBody().write("hello".getBytes());
            exchange.close();
        });
        server.start();
        try {
            FileDownloader downloader = new FileDownloader(app);
            // 0 means success; the file lands at filesDir/dl/f.txt, with the folder argument
            // joined to the file name.
            assertEquals(0, downloader.downloadTo("http://127.0.0.1:" + server.getAddress().getPort() + "/f", "dl/", "f.txt"));
            assertEquals("hello", Files.readString(new File(app.getFilesDir(), "dl/f.txt").toPath()));
            // Nothing listens on port 1, so the connection fails and the method returns -1 instead
            // of throwing.
            assertEquals(-1, downloader.downloadTo("http://127.0.0.1:1/none", "dl/", "g.txt"));
        } finally {
            // Runs even when an assertion fails, so the port is released.
            server.stop(0);
        }
    }

    @Test
    public void j40_smallHelpers() {
        // An unknown property gives the supplied default.
        assertEquals("def", SystemPropertyReader.get("no.such.property", "def"));
        ArrayBackedSet<String> set = new ArrayBackedSet<>(new String[]{"a", "b"});
        assertEquals(2, set.size());
        assertTrue(set.contains("b"));
        // Nested loops over one set give 2 × 2 = 4 pairs, so each for-each gets its own iterator
        // and the inner loop does not use up the outer one.
        int pairs = 0;
        for (String outer : set) {
            for (String inner : set) {
                pairs++;
            }
        }
        assertEquals(4, pairs);
        assertTrue(DialogConstants.isErrorCode(DialogConstants.ERROR_CODE_MINUS_11));
        assertFalse(DialogConstants.isErrorCode(0));
        // 360 is accepted and 361 is not, so 360 is the highest valid angle.
        assertTrue(DialogConstants.isValidAngle(360));
        assertFalse(DialogConstants.isValidAngle(361));
    }
}
