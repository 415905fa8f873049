/*
 * Binds the loopback address on a free port the system picks, so useAsProxy can read the real port
 * only after the constructor has started the server.
 */
package forecastserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the forecast server: a small HTTP file server on this machine. It answers a GET
 * with the file under its data folder at the request's path, and 404 when there is none. The app
 * keeps its own http://weather-data.example/... URLs; the JVM's http.proxyHost and http.proxyPort
 * point at this server, so requests arrive in absolute form and are served by their path.
 */
public class ForecastServer {

	private final HttpServer server;

	public ForecastServer(Path dataDir) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			Path file = dataDir.resolve(exchange.getRequestURI().getPath().substring(1));
			if (Files.isRegularFile(file)) {
				byte[] body = Files.readAllBytes(file);
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
	}

	/** Sends this JVM's plain HTTP requests through the server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}
}
