/*
 * Runs AppUpdateService as an IntentService from start to end. The download URL comes from the
 * application preferences, and the file is written to Pay2Wallet/update.apk on external storage.
 * The file's package and signature are compared with the installed app's; a match starts the
 * installer, and the tests expect the file to be gone in every failing case. signAs makes the
 * package manager shadow report a chosen package and signer for that file, and runUpdate returns
 * the text of notification 1 after each run. forgetFileProviderRoots is public because
 * TransactionDetailTest also calls it.
 */
package branomex.pay2wallet.Utils;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import branomex.pay2wallet.MockBackend;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateServiceTest {

    /**
     * The notification text every failing run in these tests must end with.
     */
    private static final String FAILED = "Update download failed";

    @Rule
    public MockBackend backend = new MockBackend();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The download target. signAs keys the archive info by this same absolute path.
     */
    private final File apk = new File(Environment.getExternalStorageDirectory(), "Pay2Wallet/update.apk");

    @Test
    public void keepsAnApkSignedLikeTheAppAndOpensTheInstaller() throws Exception {
        // Clears FileProvider's cached roots so the content URI is built from this test's external
        // storage folder.
        forgetFileProviderRoots();
        signAs(app.getPackageName(), "0a0b");
        String[] shownDuringDownload = new String[1];
        // The dispatcher reads the notification while the request is still being served, which
        // proves the progress text is shown before the download ends.
        backend.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                shownDuringDownload[0] = notificationText();
                return new MockResponse().setBody("APK bytes");
            }
        });

        assertEquals("Update downloaded", runUpdate(backend.server.url("/files/update.apk").toString()));
        assertEquals("Downloading the latest version…", shownDuringDownload[0]);
        // A GET has no body, so the recorded request is the path followed by an empty body.
        assertEquals("/files/update.apk ", backend.request());
        assertEquals("APK bytes", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // A file:// URI may not leave the app from Android 7 on: the FileProvider's content URI.
        assertEquals(Uri.parse("content://branomex.pay2wallet.fileprovider/app/update.apk"), install.getData());
        // Started from a service, so it needs a task of its own.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION;
        // Masking checks only these two flags and allows any others to be set.
        assertEquals(flags, install.getFlags() & flags);
    }

    @Test
    public void deletesAnApkOfAnotherPackageOrSigner() {
        // Two failing pairs: the right package with the wrong signer, and another package with the
        // right signer.
        String[][] archives = {{app.getPackageName(), "0c0d"}, {"other.app", "0a0b"}};
        for (String[] archive : archives) {
            signAs(archive[0], archive[1]);
            // One reply is queued per pass, because each run downloads once.
            backend.reply("APK bytes");
            assertEquals(FAILED, runUpdate(backend.server.url("/update.apk").toString()));
            assertFalse(apk.exists());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void errorStatusOrNoStoredUrlIsAFailure() throws Exception {
        // Signed like the app, so only the status keeps the body from being installed.
        signAs(app.getPackageName(), "0a0b");
        // 206 is a 2xx status, yet a partial body must still count as a failure.
        for (int status : new int[]{404, 206}) {
            backend.server.enqueue(new MockResponse().setResponseCode(status).setBody("APK bytes"));
            assertEquals(FAILED, runUpdate(backend.server.url("/update.apk").toString()));
            assertFalse(apk.exists());
        }

        // With no stored URL, no request is made, so the request count stays at the two made by
        // the loop.
        assertEquals(FAILED, runUpdate(null));
        assertEquals(2, backend.server.getRequestCount());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** FileProvider keeps its roots for the process, but each test has a storage folder of its own. */
    public static void forgetFileProviderRoots() throws Exception {
        // sCache is a private static field of the support FileProvider, read by reflection and
        // cast to a Map so it can be cleared.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The installed app is signed by 0a0b; the downloaded file reads as archivePackage signed by archiveSigner. */
    private void signAs(String archivePackage, String archiveSigner) {
        // The installed app's own signatures are set to 0a0b on every call, so each test compares
        // against the same signer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0a0b")};
        PackageInfo archive = new PackageInfo();
        archive.packageName = archivePackage;
        archive.signatures = new Signature[]{new Signature(archiveSigner)};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
    }

    /** Stores the URL as the update's caller would, runs the service start to end, returns its last notification. */
    private String runUpdate(String url) {
        // commit writes synchronously, so the value is stored before the service starts. Clearing
        // notifications keeps a previous pass's text from being read as this run's.
        app.getSharedPreferences(MyConst.PREFERENCES_APPLICATION, MODE_PRIVATE).edit()
                .putString(MyConst.KEY_PREFERENCES_APP_URL, url).commit();
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // create, handleIntent and destroy run the whole service synchronously on the test thread,
        // so its results are ready on return.
        Robolectric.buildIntentService(AppUpdateService.class, new Intent(app, AppUpdateService.class))
                .create().handleIntent().destroy();
        return notificationText();
    }

    private String notificationText() {
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1);
        // String.valueOf turns the CharSequence content text into a String for comparison.
        return String.valueOf(shadowOf(n).getContentText());
    }
}
