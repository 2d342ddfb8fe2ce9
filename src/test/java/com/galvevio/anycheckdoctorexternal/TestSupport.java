package com.galvevio.anycheckdoctorexternal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.mainactivity.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Helpers shared by the tests: the stub server's test routes, waiting on the main looper, a logged-in main screen. */
public class TestSupport {

	/** Posts to the stub server (http://health.example) and returns the body. */
	public static String post(String path, String body) throws Exception {
		// A status of 400 or more makes getInputStream throw, so a failing stub route fails the
		// test instead of handing back a body.
		HttpURLConnection c = (HttpURLConnection) new URL("http://health.example" + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			o.write(body.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Reloads the stub server's seed data. */
	public static void resetServer() throws Exception {
		post("/stub/reset", "");
	}

	/** Makes the stub server answer the next request to the path with this status and body. */
	public static void failNext(String path, int status, String body) throws Exception {
		post("/stub/fail?path=" + path + "&status=" + status, body);
	}

	/** The stub server's whole state, as stored. */
	public static JsonObject serverState() throws Exception {
		return JsonParser.parseString(post("/stub/state", "")).getAsJsonObject();
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition) throws Exception {
		// 200 rounds of 50 ms sleep give the 10 s bound. The sleep lets answers from other threads
		// reach the looper before the next idle.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		// One more check after the last round, so a condition met during the final sleep still
		// passes.
		assertTrue("condition not met in time", condition.getAsBoolean());
	}

	/** Lets pending answers arrive: runs the main looper for a while. */
	public static void settle() throws Exception {
		// There is no condition here, so this always takes about 20 × 50 ms = 1 s.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/** The seed data's first doctor, as LoginActivity leaves him after a good login. */
	public static void loggedIn() {
		anycheckdoctorexternalApplication app = anycheckdoctorexternalApplication.getInstance();
		app.accountId = "d1";
		app.doctorId = "doc1";
		app.account = "doctor1";
		app.password = "123456";
	}

	/** A logged-in main screen, which the other screens take as their context (mainContext). */
	public static MainActivity mainScreen() throws Exception {
		// The login fields are set before setup() so the screen starts as a logged-in doctor's, as
		// mainTabs shows with doctorId=doc1 in the home URL.
		loggedIn();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		// Gives the main screen's startup requests time to answer before other screens use it.
		settle();
		return c.get();
	}
}
