package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the game's servers, which cannot be had here: one small HTTP server on this machine.
 * <ul>
 * <li>the score server, POST /scores/Archery3D.php (UUID, fname, score): keeps each player's best score in
 * memory and answers thirty "name|score|" pairs, best first (empty pairs fill the rest), then the poster's "rank|";</li>
 * <li>the ad servers, GET /adManager/adapi.php (the version-1 XML, read from stubs/server/ad.xml) and the vserv
 * fallback GET /delivery/adapi.php (read from stubs/server/vserv.json); any .png is that ad's image
 * (stubs/server/ad.png); anything else (the ad's beacons) gets an empty answer;</li>
 * <li>Google Analytics, GET /__utm.gif: a 1x1 GIF.</li>
 * </ul>
 * Every request is logged. The game's URLs stay as they are: the JVM's http.proxyHost/http.proxyPort, which
 * MicroEmulator's HTTP connections follow, point them here. main starts it, sets those properties and runs
 * MicroEmulator's window with the given arguments.
 */
public final class StandIn implements HttpHandler
{
	private static final String DIR = "stubs/server/";
	private static final byte[] GIF = { 'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, (byte) 0xFF,
			(byte) 0xFF, (byte) 0xFF, '!', (byte) 0xF9, 4, 1, 0, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';' };

	/** The requests so far: method, URI and body. */
	public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	/** The ads it serves; null answers 404. */
	public String ad = read("ad.xml"), vservAd = read("vserv.json");
	private final Map<String, String[]> scores = new LinkedHashMap<String, String[]>();
	private final HttpServer http;

	public static void main(String[] args) throws Exception
	{
		new StandIn(0).useAsProxy();
		org.microemu.app.Main.main(args);
	}

	/** Serves on 127.0.0.1 at port (0: any free port). */
	public StandIn(int port) throws IOException
	{
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.start();
		System.out.println("stand-in: serving on port " + port());
	}

	public int port()
	{
		return http.getAddress().getPort();
	}

	/** Points this JVM's HTTP connections at the stand-in. */
	public void useAsProxy()
	{
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	/** One request at a time: whoever holds this stand-in's lock holds its answers back. */
	public synchronized void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
		String request = exchange.getRequestMethod() + " " + exchange.getRequestURI() + (body.length() > 0 ? " " + body : "");
		log.add(request);
		System.out.println("stand-in: " + request);
		byte[] answer = new byte[0];
		if (path.endsWith("/scores/Archery3D.php"))
			answer = scores(body).getBytes("UTF-8");
		else if (path.endsWith("/adManager/adapi.php"))
			answer = ad == null ? null : ad.getBytes("UTF-8");
		else if (path.endsWith("/delivery/adapi.php"))
			answer = vservAd == null ? null : vservAd.getBytes("UTF-8");
		else if (path.endsWith(".png"))
			answer = Files.readAllBytes(Paths.get(DIR + "ad.png"));
		else if (path.endsWith("/__utm.gif"))
			answer = GIF;
		exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
		OutputStream out = exchange.getResponseBody();
		if (answer != null)
			out.write(answer);
		out.close();
	}

	private String scores(String body) throws IOException
	{
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (String pair : body.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		String uuid = form.get("UUID");
		String[] old = scores.get(uuid);
		if (old == null || Integer.parseInt(old[1]) < Integer.parseInt(form.get("score")))
			scores.put(uuid, new String[] { form.get("fname"), form.get("score") });
		List<String> ranked = new ArrayList<String>(scores.keySet());
		Collections.sort(ranked, (a, b) -> Integer.parseInt(scores.get(b)[1]) - Integer.parseInt(scores.get(a)[1]));
		StringBuilder answer = new StringBuilder();
		for (int i = 0; i < 30; i++)
		{
			String[] entry = i < ranked.size() ? scores.get(ranked.get(i)) : new String[] { "", "" };
			answer.append(entry[0]).append('|').append(entry[1]).append('|');
		}
		return answer.append(ranked.indexOf(uuid) + 1).append('|').toString();
	}

	private static String read(String name)
	{
		try
		{
			return new String(Files.readAllBytes(Paths.get(DIR + name)), "UTF-8");
		}
		catch (IOException e)
		{
			throw new IllegalStateException("stand-in: no " + DIR + name + " (run from the project's folder)", e);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = in.read(buf)) != -1;)
			all.write(buf, 0, n);
		return all.toByteArray();
	}
}
