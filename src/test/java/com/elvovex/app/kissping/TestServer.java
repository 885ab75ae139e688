/*
 * Runs an HTTP server on a free local port under /wallpaper/ and sets the system property
 * wallpaper.server, which NetApiAccessor.server reads, to its URL; stop restores the old value.
 * login.do gets a fixed JSON answer and has its query recorded, while any other name is read from
 * the stubs folder. await lets tests wait for work the app does on other threads.
 */
package com.elvovex.app.kissping;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

/** A config server on 127.0.0.1 that the app calls while it runs: a login answer, and stubs/' files. */
public class TestServer {

	/**
	 * Port 0 lets the system pick a free port, which url reads back.
	 */
	final HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
	final String down = System.getProperty("wallpaper.server");
	public final String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/wallpaper/";
	public volatile String login;

	public TestServer() throws IOException {
		// org.json accepts the single quotes, and %1$s repeats the base URL so the icon, apk and
		// page all point back here.
		String answer = String.format("{'need_points':120,'more_url':'%1$smore.html','offers':[{'title':'Puzzle',"
				+ "'slogan':'Play it','icon':'%1$sgame.png','url':'%1$spuzzle.apk','packageName':'com.example.puzzle'},"
				+ "{'title':'More','icon':'%1$spage.png','url':'%1$smore.html'}]}", url);
		http.createContext("/wallpaper/", exchange -> {
			// 11 is the length of "/wallpaper/", so what remains is the file name.
			String name = exchange.getRequestURI().getPath().substring(11);
			if (name.equals("login.do"))
				login = exchange.getRequestURI().getQuery();
			byte[] body = name.equals("login.do") ? answer.getBytes() : Files.readAllBytes(Paths.get("stubs", name));
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		http.start();
		System.setProperty("wallpaper.server", url);
	}

	public void stop() {
		System.setProperty("wallpaper.server", down);
		http.stop(0);
	}

	/** Runs the main looper until what gives a value, for ten seconds at most. */
	public static <T> T await(Callable<T> what) throws Exception {
		T value = null;
		// 200 rounds of 50 ms make the ten seconds; null means the wait timed out.
		for (int i = 0; i < 200 && value == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			value = what.call();
		}
		return value;
	}
}
