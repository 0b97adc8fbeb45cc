/*
 * Robolectric tests for the jobs that post to or read from the studio's server addresses. A local
 * StudioServer receives these requests because the http proxy properties point at its port. The
 * jobs run on their own threads, so each test polls with await until the expected engine line,
 * stored body or file change appears.
 */
package org.cocos2dx.lib;

import static org.cocos2dx.lib.AppTest.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;

import gts.studioserver.StudioServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import peldelin.AddOn.GTActivity;

/** The jobs that reach the studio's server, here its stand-in reached through the HTTP proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class StudioServerJobsTest
{
	StudioServer server;

	@Before
	public void startServer() throws Exception
	{
		server = new StudioServer();
		// HttpURLConnection sends plain http through these proxy properties, so the studio's http
		// addresses reach the local server; @After clears them and stops it.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.getPort()));
	}

	@After
	public void stopServer()
	{
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	static void await(BooleanSupplier done) throws InterruptedException
	{
		// Polls up to 100 times, 50 ms apart (about 5 s), then fails if the condition is still
		// false.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(done.getAsBoolean());
	}

	static void awaitEngine(String sLine) throws InterruptedException
	{
		await(() -> logs("engine").contains(sLine));
	}

	String stored(String sKey)
	{
		// Bodies are kept by path and query; null means nothing arrived under that key.
		byte[] body = server.stored.get(sKey);
		return body == null ? null : new String(body);
	}

	@Test
	public void crashIsKeptAndUploadedOnYes() throws Exception
	{
		RuntimeEnvironment.setQualifiers("en-rUS");
		start();
		// An uncaught throw on a new thread goes to the installed GTCrashManager, which writes
		// gtscrash.log; the second start() then sees that file through isCrashLogExist.
		Thread crash = new Thread() {
			public void run() {
				throw new IllegalStateException("boom in the engine");
			}
		};
		crash.start();
		crash.join();
		File crashFile = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gtscrash.log");
		assertTrue(crashFile.exists());
		start();
		assertTrue(GTActivity.isCrashLogExist());
		GTActivity.collectCrashInfo();
		idle();
		assertEquals("Remind", dialogTitle());
		// No leaves the file and sends nothing; Yes uploads the file and deletes it, so exactly
		// one request reaches the server.
		click(AlertDialog.BUTTON_NEGATIVE);
		GTActivity.collectCrashInfo();
		idle();
		click(AlertDialog.BUTTON_POSITIVE);
		await(() -> !crashFile.exists());
		assertEquals(1, server.requests.size());
		assertTrue(stored("/log/server/crash.php").contains("boom in the engine"));
	}

	@Test
	public void loginIsPostedOnceAndPayCarriesThePrice() throws Exception
	{
		start();
		// With the flag cleared, the first 90003 posts the login and returns 1; the repeat returns
		// 0 and posts nothing, so login and pay make the only two requests.
		Cocos2dxMessages.s_isLogintoServer = false;
		assertEquals(1, message(90003, ""));
		assertEquals(0, message(90003, ""));
		message(90002, "x@1.99");
		await(() -> stored("/log/server/pay.php") != null && stored("/log/server/login.php") != null);
		assertTrue(stored("/log/server/login.php").contains("package=" + PACKAGE + "&version=1.0"));
		assertTrue(stored("/log/server/pay.php").endsWith("&price=1.99"));
		assertEquals(2, server.requests.size());
	}

	@Test
	public void exchangeAndPaymentOutletHandOnTheServersAnswer() throws Exception
	{
		start();
		// The server answers only these keys; the WRONG code gets no answer, so the engine
		// receives empty text after "90000,".
		server.stored.put("/log/server/exchange.php?code=CODE1&channel=google", "gold=100".getBytes());
		server.stored.put("/log/server/payment.php?content=shop", "outlet=open".getBytes());
		message(90000, "CODE1@google");
		awaitEngine("90000,gold=100");
		message(90000, "WRONG@google");
		awaitEngine("90000,");
		message(90001, "shop");
		awaitEngine("90001,outlet=open");
	}

	@Test
	public void cloudSaveRestoresThePostedFile() throws Exception
	{
		start();
		GTActivity.updateData(1, 11);
		GTActivity.writeDataToFile();
		// Posts the file holding 11 under player1, then overwrites it locally with 22. Restoring
		// player1 brings back 11, seen after a restart reloads the file; restoring an unknown id
		// reports 0 and leaves the file as it was.
		message(10000, "player1");
		awaitEngine("10000,1");
		GTActivity.updateData(1, 22);
		GTActivity.writeDataToFile();
		message(10001, "player1");
		awaitEngine("10001,1");
		start();
		assertEquals(11, GTActivity.getData(1, 0));
		message(10001, "nobody");
		awaitEngine("10001,0");
		start();
		assertEquals(11, GTActivity.getData(1, 0));
	}
}
