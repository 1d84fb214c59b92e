package example.gamesdk.pay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game's pay server (pay.gamesdk.example/api/sdk/...), which cannot be had here:
 * an HTTP server in this process on 127.0.0.1. It holds the orders the game server created, signs a
 * known one for vivo (vivoPayQueryV2) and tells whether a cp order is settled (vivoPayStatus).
 */
public class PayServer {
	private final String mAppId;
	private final HttpServer mServer;
	/** Order id to amount. */
	private final Map<String, String> mOrders = new ConcurrentHashMap<>();
	/** Settled cp order numbers. */
	private final Set<String> mSettled = ConcurrentHashMap.newKeySet();

	public PayServer(String appId) throws IOException {
		mAppId = appId;
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/api/sdk/", this::handle);
		mServer.start();
	}

	/** The host to set as GrSDK's backup host. */
	public String getHost(){
		return "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	public void addOrder(String orderId, String amount){
		mOrders.put(orderId, amount);
	}

	/** What vivo's payment notification tells the server: this cp order is paid. */
	public void settle(String cpOrderNumber){
		mSettled.add(cpOrderNumber);
	}

	public void stop(){
		mServer.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		JSONObject reply = new JSONObject();
		try {
			String orderId = form.get("orderID");
			if (exchange.getRequestURI().getPath().endsWith("/vivoPayStatus")) {
				reply.put("ret", mSettled.contains(form.get("order_id")) ? 1 : 0);
			} else if (orderId == null || !mOrders.containsKey(orderId)) {
				reply.put("ret", 0);
			} else {
				Map<String, String> info = new TreeMap<>();
				info.put("appId", mAppId);
				info.put("cpOrderNumber", "cp" + orderId);
				info.put("notifyUrl", getHost() + "/api/sdk/vivoNotify");
				info.put("orderAmount", mOrders.get(orderId));
				info.put("productDesc", form.get("orderDesc"));
				info.put("productName", form.get("orderTitle"));
				StringBuilder text = new StringBuilder();
				for (Map.Entry<String, String> entry : info.entrySet()) {
					text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
				}
				JSONObject signed = new JSONObject(info);
				signed.put("newSign", String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256")
						.digest(text.append(mAppId).toString().getBytes(StandardCharsets.UTF_8)))));
				reply.put("ret", 1).put("info", signed);
			}
		} catch (JSONException | NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
		byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
