/*
 * Stand-in for the app's server, for the tests and the start only (the real one can't be had).
 * A small HTTP server on 127.0.0.1 over its own data file stubs/server/data.json; start() makes it the
 * JVM's http proxy, so every http:// request, whatever its host, reaches it and is routed by path.
 * https:// requests go the same way: a tunnel on 127.0.0.1 is the JVM's https proxy and hands them
 * to a TLS server with the same routes, whose certificate (made once with the JDK's keytool, in
 * target/) the JVM is told to trust.
 */
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class AppServer {

	private static HttpServer server;
	private static ServerSocket tunnel;
	private static JsonObject data;
	private static final List<Map<String, String>> installs = Collections
			.synchronizedList(new ArrayList<Map<String, String>>());

	public static synchronized int start() {
		try {
			if (server == null) {
				Reader in = new InputStreamReader(new FileInputStream("stubs/server/data.json"), "UTF-8");
				data = JsonParser.parseReader(in).getAsJsonObject();
				in.close();
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				server.setExecutor(Executors.newFixedThreadPool(4));
				HttpHandler handler = new HttpHandler() {
					@Override
					public void handle(HttpExchange ex) {
						try {
							route(ex);
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							ex.close();
						}
					}
				};
				server.createContext("/", handler);
				server.start();
				SSLContext ssl = tls();
				HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				https.setHttpsConfigurator(new HttpsConfigurator(ssl));
				https.setExecutor(Executors.newFixedThreadPool(4));
				https.createContext("/", handler);
				https.start();
				HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
				tunnel(https.getAddress().getPort());
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty("http.nonProxyHosts", "");
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
		return port;
	}

	// 服务器证书：首次运行时用 keytool 生成，客户端与服务器共用同一个 SSLContext
	static SSLContext tls() throws Exception {
		File store = new File("target/stub-tls.p12");
		if (!store.exists()) {
			String keytool = System.getProperty("java.home") + "/bin/keytool";
			Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA",
					"-keysize", "2048", "-validity", "3650", "-dname", "CN=api.appvendor.example",
					"-ext", "SAN=dns:api.appvendor.example", "-storetype", "PKCS12", "-keystore",
					store.getPath(), "-storepass", "stubpass").inheritIO().start();
			if (p.waitFor() != 0)
				throw new IllegalStateException("keytool failed");
		}
		KeyStore ks = KeyStore.getInstance("PKCS12");
		FileInputStream in = new FileInputStream(store);
		ks.load(in, "stubpass".toCharArray());
		in.close();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "stubpass".toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(ks);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		return ssl;
	}

	// https 代理：读完 CONNECT 请求头，回 200，再把两端的字节对接到 TLS 服务器
	static void tunnel(final int httpsPort) throws Exception {
		tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread() {
			@Override
			public void run() {
				while (true) {
					try {
						final Socket client = tunnel.accept();
						new Thread() {
							@Override
							public void run() {
								try {
									InputStream in = client.getInputStream();
									int last = 0, c;
									while ((c = in.read()) != -1 && (last = (last << 8 | c)) != 0x0d0a0d0a)
										;
									client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
									Socket server = new Socket("127.0.0.1", httpsPort);
									pipe(server.getInputStream(), client.getOutputStream(), client);
									pipe(in, server.getOutputStream(), server);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		accept.setDaemon(true);
		accept.start();
	}

	static void pipe(final InputStream from, final OutputStream to, final Socket close) {
		Thread t = new Thread() {
			@Override
			public void run() {
				byte[] b = new byte[8192];
				try {
					for (int n; (n = from.read(b)) != -1;)
						to.write(b, 0, n);
				} catch (Exception e) {
					// 对端已关闭
				}
				try {
					close.close();
				} catch (Exception e) {
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	// 至今收到的安装上报（每条是解码后的参数）
	public static List<Map<String, String>> installs() {
		synchronized (installs) {
			return new ArrayList<Map<String, String>>(installs);
		}
	}

	static void route(HttpExchange ex) throws Exception {
		URI uri = ex.getRequestURI();
		String path = uri.getPath();
		Map<String, String> q = query(uri.getRawQuery());
		if (path.endsWith(".png") || path.endsWith(".jpg")) {
			send(ex, 200, "image/png", png(path));
		} else if (path.startsWith("/download/")) {
			byte[] b = new byte[64 * 1024];
			int h = path.hashCode();
			for (int i = 0; i < b.length; i++)
				b[i] = (byte) (h + i * 31 + (i >> 8));
			send(ex, 200, "application/vnd.android.package-archive", b);
		} else if (path.equals("/app/index")) {
			json(ex, wrap(data.get("appinfo")));
		} else if (path.equals("/app/getandroidlist")) {
			JsonObject r = new JsonObject();
			JsonArray page = page(data.getAsJsonArray("posts"), q, r);
			r.add("color", data.get("color"));
			r.add("banner", data.get("banner"));
			r.add("post", page);
			json(ex, wrap(r));
		} else if (path.equals("/app/software")) {
			JsonObject r = new JsonObject();
			r.add("software", page(data.getAsJsonArray("software"), q, r));
			json(ex, wrap(r));
		} else if (path.equals("/v4/postnewinfo")) {
			json(ex, wrap(detail(q)));
		} else if (path.equals("/app/service/deviceinstall")) {
			installs.add(q);
			JsonObject r = new JsonObject();
			r.addProperty("errorCode", 0);
			JsonObject m = new JsonObject();
			for (Map.Entry<String, String> e : q.entrySet())
				m.addProperty(e.getKey(), e.getValue());
			r.add("responseData", m);
			json(ex, r);
		} else {
			send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes("UTF-8"));
		}
	}

	// 帖子详情：回复按 host 过滤后分页；未知帖子 display_yn 为 "0"
	static JsonObject detail(Map<String, String> q) {
		JsonObject d = data.getAsJsonObject("detail").getAsJsonObject(q.get("post_id"));
		JsonObject child = new JsonObject();
		JsonObject r = new JsonObject();
		if (d == null) {
			JsonObject post = new JsonObject();
			post.addProperty("display_yn", "0");
			child.add("post", post);
			for (String k : new String[] { "content", "new_item", "tag", "reply" })
				child.add(k, new JsonArray());
			child.add("dianping", new JsonObject());
			child.add("favorites_user", new JsonArray());
			r.addProperty("has_more", 0);
			r.add("child", child);
			return r;
		}
		JsonArray replies = d.getAsJsonArray("reply");
		if ("1".equals(q.get("host"))) {
			String uid = d.getAsJsonObject("post").get("uid").getAsString();
			JsonArray own = new JsonArray();
			for (JsonElement e : replies)
				if (uid.equals(e.getAsJsonObject().get("uid").getAsString()))
					own.add(e);
			replies = own;
		}
		for (String k : new String[] { "post", "content", "new_item", "tag" })
			child.add(k, d.get(k));
		child.add("reply", page(replies, q, r));
		child.add("dianping", d.get("dianping"));
		child.add("favorites_user", d.get("favorites_user"));
		r.add("child", child);
		return r;
	}

	// 取 [index*range, index*range+range) 一页，并在 r 里写 has_more
	static JsonArray page(JsonArray all, Map<String, String> q, JsonObject r) {
		int index = Integer.parseInt(q.containsKey("index") ? q.get("index") : "0");
		int range = Integer.parseInt(q.containsKey("range") ? q.get("range") : "20");
		JsonArray page = new JsonArray();
		int end = Math.min(all.size(), index * range + range);
		for (int i = index * range; i < end; i++)
			page.add(all.get(i));
		r.addProperty("has_more", end < all.size() ? 1 : 0);
		return page;
	}

	static JsonObject wrap(JsonElement e) {
		JsonObject o = new JsonObject();
		o.add("responseData", e);
		return o;
	}

	static Map<String, String> query(String raw) throws Exception {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (raw == null)
			return m;
		for (String p : raw.split("&")) {
			if (p.length() == 0)
				continue;
			int i = p.indexOf('=');
			String k = i < 0 ? p : p.substring(0, i);
			String v = i < 0 ? "" : p.substring(i + 1);
			m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
		return m;
	}

	// 40x40 纯色图，颜色取自路径
	static byte[] png(String path) throws Exception {
		BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.85f);
		for (int x = 0; x < 40; x++)
			for (int y = 0; y < 40; y++)
				img.setRGB(x, y, c.getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	static void json(HttpExchange ex, JsonObject o) throws Exception {
		send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes("UTF-8"));
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}
}
