/*
 * Downloads an application package from the URL saved in the application preferences, stores it in
 * a folder named after the app on external storage, and opens the system installer for it.
 * onHandleIntent drives the flow: HttpUtility.get fetches the bytes, the file is written,
 * isSignedLikeThisApp checks it against the installed app, and showProgressNotification reports
 * each stage under one notification. The success field carries the outcome from onHandleIntent to
 * onDestroy, which posts the final notification again.
 */
package branomex.pay2wallet.Utils;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import branomex.pay2wallet.R;

/**
 * As an IntentService, onHandleIntent runs on a worker thread, one intent at a time, so the
 * blocking download and file writes are allowed there.
 */
public class AppUpdateService extends IntentService {

  private static final String LOG_TAG = "App Update Service";
  /**
   * Set by onHandleIntent and read by onDestroy to choose between the complete and failed
   * notification.
   */
  private boolean success = false;

  public AppUpdateService() {

    super("AppUpdateService");
  }

  @Override
  protected void onHandleIntent(Intent intent) {

    // Posts the ongoing, indeterminate notification first; later calls replace it because every
    // call uses the same notification id.
    showProgressNotification(0);
    // Each request starts as failed, so an earlier request's success is not reported for this one.
    success = false;
    SharedPreferences sharedPref = getSharedPreferences(MyConst.PREFERENCES_APPLICATION, Context.MODE_PRIVATE);
    File appFile = null;
    // Null when no URL was saved; the method then ends with only the progress notification, and
    // onDestroy replaces it with the failed text because success is still false.
    String appUrl = sharedPref.getString(MyConst.KEY_PREFERENCES_APP_URL, null);
    if (appUrl != null) {

      // The whole body is held in memory; a non-200 status or a missing body skips saving, since
      // error bodies go to getError rather than getData.
      HttpResponse response = HttpUtility.get(appUrl, null);
      if (response.getStatusCode() == HttpURLConnection.HTTP_OK && response.getData() != null) {

        FileOutputStream appFileOutputStream = null;
        BufferedOutputStream appBufferedOutputStream = null;
        try {

          File appFolder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
          // mkdirs returns false when the folder already exists, so this only fails when the path
          // is still not an existing directory.
          if (!appFolder.mkdirs() && (!appFolder.exists() || !appFolder.isDirectory())) {

            Log.w(LOG_TAG, "Folder could not be created!");
          } else {

            URL url = new URL(appUrl);
            String path = url.getPath();
            // The file name is the last URL path segment, e.g. a path of /files/app.apk gives
            // app.apk.
            String appName = path.substring(path.lastIndexOf("/") + 1);
            File downloadedFile = new File(appFolder, appName);
            // An existing file with the same name in the folder is overwritten.
            appFileOutputStream = new FileOutputStream(downloadedFile);
            appBufferedOutputStream = new BufferedOutputStream(appFileOutputStream);
            appBufferedOutputStream.write(response.getData());
            success = true;
            // Only hand the file to the installer once it was written completely
            appFile = downloadedFile;
          }
        } catch (IOException ex) {

          ex.printStackTrace();
        } finally {

          if (appBufferedOutputStream != null) {

            try {

              appBufferedOutputStream.close();
            } catch (IOException ex) {

              ex.printStackTrace();
            }
          }
          if (appFileOutputStream != null) {

            try {

              appFileOutputStream.close();
            } catch (IOException ex) {

              ex.printStackTrace();
            }
          }
        }
        // Runs only when the file was fully written; a package with another name or another set of
        // signatures is deleted and treated as a failed download.
        if (appFile != null && !isSignedLikeThisApp(appFile)) {

          Log.w(LOG_TAG, "Downloaded package does not match the installed application!");
          if (!appFile.delete()) {

            Log.w(LOG_TAG, "Downloaded package could not be deleted!");
          }
          appFile = null;
          success = false;
        }
        // 1 shows the complete text and 2 the failed text in showProgressNotification.
        showProgressNotification(success ? 1 : 2);
        if (appFile != null) {

          Intent i;
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){

            i = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            // From Android 7 a file:// URI may not leave the app; the manifest's FileProvider
            // serves the file as a content URI that the read grant opens to the installer.
            i.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", appFile),
                "application/vnd.android.package-archive");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
          } else {

            i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(Uri.fromFile(appFile), "application/vnd.android.package-archive");
          }
          // A service has no task of its own, which is why both branches set
          // FLAG_ACTIVITY_NEW_TASK before starting the installer.
          startActivity(i);
        }
      }
    }
  }

  /**
   * Returns true only when the archive's package name equals this app's and both the archive and
   * the installed app report a non-empty signature list, with the two lists equal as sets.
   */
  private boolean isSignedLikeThisApp(File apkFile) {

    PackageManager pm = getPackageManager();
    PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
    if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)
        || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {

      return false;
    }
    try {

      PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
      if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {

        return false;
      }
      // Set comparison ignores order: signatures [A, B] match [B, A], but [A] does not match [A,
      // B].
      return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
          .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
    } catch (PackageManager.NameNotFoundException ex) {

      // If the installed package cannot be found, the archive cannot be matched, so the check
      // fails.
      return false;
    }
  }

  @Override
  public void onDestroy() {

    // Posts the final state again so the ongoing notification is replaced even when onHandleIntent
    // returned before reaching its own final notification.
    showProgressNotification(success ? 1 : 2);
    super.onDestroy();
  }

  // state: 0 = downloading, 1 = download complete, anything else = download failed
  private void showProgressNotification(int state) {

    NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
    builder.setSmallIcon(R.drawable.logo);
    builder.setContentTitle(getString(R.string.app_name));
    // Only the downloading state is ongoing and shows an indeterminate bar; the other states can
    // be dismissed.
    if (state == 0) {

      builder.setContentText(getString(R.string.msg_downlaod_apk));
      builder.setProgress(0, 0, true);
      builder.setOngoing(true);
    } else if (state == 1) {
      builder.setContentText(getString(R.string.apk_download_complete));
    } else {
      builder.setContentText(getString(R.string.apk_download_failed));
    }
    // Updates to the same notification then do not sound or vibrate again.
    builder.setOnlyAlertOnce(true);
    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    // The fixed id 1 makes every state replace the previous notification instead of adding a new
    // one.
    manager.notify(1, builder.build());
  }
}
