/*
 * Asks the user to download an app, then shows a horizontal progress dialog, fetches the file on a
 * background thread into the app's external downloads folder and opens it with the package
 * installer. Both dialog entry points share askDownload and differ only in message. The file name
 * is the URL's last path segment, so download and hasApp look at the same file only for the same
 * URL. Progress updates and the final install are posted to a Handler on the main looper, because
 * the dialog must be touched on the UI thread.
 */
package com.selvarix.base.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.WindowManager;

import com.selvarix.base.AlertDialogUtils;
import com.selvarix.base.AppInfoUtils;
import com.selvarix.xiaoyingyongzp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载完整版应用或软件并交给安装程序
 */
public class DownloadUtils {

	public interface ShowDialog {
	}

	/** 提示下载完整版，确定后下载url */
	public static void showUpdateDialog(Context context, String url) {
		askDownload(context, R.string.alert_update, url);
	}

	/** 完整版未安装时的提示 */
	public static void letUpdateDialog(Context context, String url) {
		askDownload(context, R.string.alert_let_update, url);
	}

	private static void askDownload(final Context context, int msg, final String url) {
		AlertDialogUtils.showDialog(context, msg, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Like the dialog, the progress may sit on a non-activity context.
				ProgressDialog progress = new ProgressDialog(context);
				progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progress.setCancelable(true);
				progress.setMessage(context.getString(R.string.downloading));
				// TYPE_SYSTEM_ALERT lets the window show without an activity token, which Android
				// allows only with the system-alert-window permission.
				progress.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				progress.show();
				// download returns at once; the dialog stays open until the worker posts its
				// dismissal.
				download(context, url, progress);
			}
		}, null).show();
	}

	/**
	 * Fetches url on a new thread into the download folder, moving progress in percent; then
	 * dismisses it and hands the file to the package installer. A failed download only dismisses
	 * the progress.
	 */
	public static void download(final Context context, final String url, final ProgressDialog progress) {
		// Bound to the main looper so runnables posted from the worker thread run on the UI
		// thread.
		final Handler handler = new Handler(context.getMainLooper());
		// A maximum of 100 makes the progress value a percentage.
		progress.setMax(100);
		new Thread() {
			@Override
			public void run() {
				File file = fileFor(context, url);
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// -1 when the server sends no length; the bar then never moves until
					// dismissal.
					final int total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					int len, done = 0;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						done += len;
						if (total > 0) {
							// The long multiply avoids int overflow past about 21 MB; 3,000,000 of
							// 12,000,000 bytes gives 25.
							final int percent = (int) (done * 100L / total);
							// One update is posted per buffer read, up to 8 KB each.
							handler.post(new Runnable() {
								@Override
								public void run() {
									progress.setProgress(percent);
								}
							});
						}
					}
					out.close();
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
					// Null marks the failure so the final runnable only dismisses the dialog.
					file = null;
				}
				// Copied into a final local because the anonymous Runnable cannot capture the
				// reassigned file variable.
				final File downloaded = file;
				handler.post(new Runnable() {
					@Override
					public void run() {
						progress.dismiss();
						if (downloaded != null) {
							install(context, downloaded);
						}
					}
				});
			}
		}.start();
	}

	private static File fileFor(Context context, String url) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		// Creates the folder if missing; an existing folder is left as it is.
		dir.mkdirs();
		// A URL whose path ends in /files/app.apk saves as app.apk; a query string is not part of
		// that segment.
		return new File(dir, Uri.parse(url).getLastPathSegment());
	}

	private static void install(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// Needed because the context may not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Whether the app offered at the stored app url is installed: the package named by its
	 * downloaded file, looked up on the device. Not downloaded yet means not there.
	 */
	public static boolean hasApp(Context context) {
		String url = AppInfoUtils.getAppUrl(context);
		// An empty stored URL means there is no file to look for.
		if (url.length() == 0) {
			return false;
		}
		PackageManager pm = context.getPackageManager();
		// Reads the package name from the saved archive; null when the file is absent or not a
		// readable package.
		PackageInfo archive = pm.getPackageArchiveInfo(fileFor(context, url).getPath(), 0);
		if (archive == null) {
			return false;
		}
		try {
			// Throws NameNotFoundException when no installed package has that name.
			pm.getPackageInfo(archive.packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
