package gts.studioserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the studio's server (stats.example) on 127.0.0.1: it logs each request, stores a
 * POST body under its path and query, and answers a GET with what is stored there, or 404. The app
 * reaches it through the JVM's http.proxyHost and http.proxyPort.
 */
public class StudioServer
{
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	public final Map<String, byte[]> stored = new ConcurrentHashMap<String, byte[]>();
	private final HttpServer server;

	public StudioServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String sQuery = exchange.getRequestURI().getRawQuery();
				String sKey = exchange.getRequestURI().getRawPath() + (sQuery == null ? "" : "?" + sQuery);
				String sMethod = exchange.getRequestMethod();
				System.out.println("StudioServer: " + sMethod + " " + sKey);
				requests.add(sMethod + " " + sKey);
				byte[] answer = new byte[0];
				if (sMethod.equals("POST"))
					stored.put(sKey, exchange.getRequestBody().readAllBytes());
				else
					answer = stored.get(sKey);
				int nStatus = answer == null ? 404 : 200;
				if (answer == null)
					answer = new byte[0];
				exchange.sendResponseHeaders(nStatus, answer.length == 0 ? -1 : answer.length);
				exchange.getResponseBody().write(answer);
				exchange.close();
			}
		});
		server.start();
	}

	public int getPort()
	{
		return server.getAddress().getPort();
	}

	public void stop()
	{
		server.stop(0);
	}
}
