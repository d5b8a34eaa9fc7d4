package com.mf.hothz;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mf.hothz.backend.BackendServer;
import com.mf.hothz.utils.SystemConfig;

import java.net.URL;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared by the tests: the backend replacement and the main looper. */
public final class TestSupport {

	private static BackendServer server;

	private TestSupport() {
	}

	/** The backend replacement on the port the test settings give (one per test JVM). */
	public static BackendServer startBackend() throws Exception {
		if (server == null) {
			server = BackendServer.start(new URL(SystemConfig.instance().getValue("apiUrl")).getPort());
		}
		return server;
	}

	/** Runs the main looper for the given time, letting replies of the pool threads land. */
	public static void idle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			idle(20);
		}
	}

	/** Starts the activity that the app asked for last, as Android would. */
	public static <T extends Activity> T next(Class<T> cls) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(cls.getName())) {
			fail("expected " + cls.getSimpleName() + ", started: " + intent);
		}
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
