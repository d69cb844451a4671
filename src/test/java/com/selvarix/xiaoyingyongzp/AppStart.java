/*
 * Starts AppServer, runs SplashActivity until it finishes, then opens AppMainUI from the intent
 * the splash started. It prints the text of every visible TextView on the main screen and saves a
 * PNG of that screen under target/.
 */
package com.selvarix.xiaoyingyongzp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.AppServer;

/** The start: splash on to the main screen against the server stand-in; prints and saves the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		AppServer.start();
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The main looper moves forward in 100 ms steps until the splash finishes, which lets its
		// delayed start of the main screen run.
		Waits.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return splash.isFinishing();
		});
		final AppMainUI main = Robolectric.buildActivity(AppMainUI.class,
				shadowOf(splash).getNextStartedActivity()).setup().get();
		Waits.until(() -> main.findViewById(R.id.title) != null);
		// A real sleep gives background work time to finish. The idle call that follows then runs
		// whatever that work posted to the main thread.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		View screen = main.getWindow().getDecorView();
		System.out.println("---- main screen ----");
		print(screen);
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// The decor view is drawn into a bitmap of its own size. This needs the NATIVE graphics
		// mode declared on the class.
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory of the test run.
		File png = new File("target/main-screen.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("saved " + png.getAbsolutePath());
	}

	/**
	 * Walks the tree depth first and prints, in child order, the text of each visible, non-empty
	 * TextView.
	 */
	private static void print(View view) {
		// A hidden view skips its whole subtree.
		if (view.getVisibility() != View.VISIBLE || !view.isShown()) {
			return;
		}
		// getGlobalVisibleRect returns false for views that are clipped fully off screen, so their
		// text is not printed.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new android.graphics.Rect())) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
