/*
 * Working replacement for the app's JSON-over-HTTP backend (a PHP service that can't be had
 * here), for the start command and the tests. It runs in-process on a free 127.0.0.1 port; the
 * app reaches it unchanged through http.proxyHost/http.proxyPort, so requests arrive with the
 * absolute URL as their path. A POST's JSON body is answered by its "method" as {"msg": ...},
 * with records from stubs/backend/catalog.json (or the file named by -Dstub.catalog); form
 * fields, posted or in a GET's query, are read like a JSON body. A GET of .../images/<name>
 * returns that file from stubs/backend/images/.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackendServer implements HttpHandler {

	private static BackendServer shared;

	/** Every request body received, in order. */
	public final List<JSONObject> received = Collections.synchronizedList(new ArrayList<JSONObject>());
	private final Set<String> registered = Collections.synchronizedSet(new HashSet<String>());
	private final File images = new File("stubs/backend/images");
	private final JSONObject catalog;
	private final HttpServer server;

	public BackendServer(File catalogFile) throws Exception {
		catalog = new JSONObject(new String(Files.readAllBytes(catalogFile.toPath()), "UTF-8"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** The server of this JVM, started on first use, with the JVM's http proxy pointed at it. */
	public static synchronized BackendServer shared() throws Exception {
		if (shared == null) {
			shared = new BackendServer(new File(System.getProperty("stub.catalog", "stubs/backend/catalog.json")));
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(shared.server.getAddress().getPort()));
		}
		return shared;
	}

	/** The last request received, or null. */
	public JSONObject last() {
		synchronized (received) {
			return received.isEmpty() ? null : received.get(received.size() - 1);
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		byte[] body;
		try {
			String path = exchange.getRequestURI().getPath();
			boolean get = "GET".equals(exchange.getRequestMethod());
			if (get && path.contains("/images/")) {
				File file = new File(images, path.substring(path.lastIndexOf('/') + 1));
				if (file.isFile()) {
					body = Files.readAllBytes(file.toPath());
				} else {
					status = 404;
					body = "not found".getBytes("UTF-8");
				}
			} else {
				JSONObject request = parse(get ? exchange.getRequestURI().getRawQuery()
						: new String(readAll(exchange.getRequestBody()), "UTF-8"));
				received.add(request);
				body = new JSONObject().put("msg", answer(request)).toString().getBytes("UTF-8");
			}
		} catch (Exception e) {
			status = 400;
			body = String.valueOf(e).getBytes("UTF-8");
		}
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private Object answer(JSONObject request) {
		String method = request.optString("method");
		if (method.equals("register")) {
			return registered.add(request.optString("email")) ? "Successfully Registered" : "Email ID already registered";
		}
		// general_information_desc and general_information_desc_productrange serve the same items
		if (method.startsWith("general_information_desc")) {
			method = "general_information_desc";
		}
		Object records = catalog.opt(method);
		if (records instanceof JSONObject) {
			records = ((JSONObject) records).optJSONArray(request.optString("id"));
		}
		return records == null ? new JSONArray() : records;
	}

	/** A JSON body, or form fields as the app's makeHttpRequest sends them (body or query). */
	private static JSONObject parse(String params) throws Exception {
		if (params.trim().startsWith("{")) {
			return new JSONObject(params);
		}
		JSONObject form = new JSONObject();
		for (String pair : params.split("&")) {
			int equals = pair.indexOf('=');
			form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
		}
		return form;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		return out.toByteArray();
	}
}
