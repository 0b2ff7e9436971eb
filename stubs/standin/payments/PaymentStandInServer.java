// Stand-in for the payment servers (not to be had here): a small HTTPS server on 127.0.0.1 that answers the GoChip terminal REST calls from what each request holds.
package standin.payments;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

/**
 * Terminals are registered with their secret and currency. A settings request of a known
 * terminal gets its configuration; a sale is approved within the terminal's limit and recorded;
 * a refund is approved when it names a recorded sale and does not exceed what is left of it.
 */
public class PaymentStandInServer
{
	private static class Terminal
	{
		final String currency;
		final BigDecimal saleLimit;

		Terminal(String currency, BigDecimal saleLimit)
		{
			this.currency = currency;
			this.saleLimit = saleLimit;
		}
	}

	private final HttpsServer server;
	private final Gson gson = new Gson();
	private final Map<String, Terminal> terminals = new HashMap<>();
	private final Map<String, BigDecimal> sales = new HashMap<>();
	private final Map<String, String> keys = new HashMap<>();

	public PaymentStandInServer(int port, SSLContext sslContext) throws IOException
	{
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
		server.setExecutor(Executors.newSingleThreadExecutor());
		server.createContext("/terminal/", this::handleTerminal);
	}

	public void start()
	{
		server.start();
	}

	public void stop()
	{
		server.stop(0);
	}

	public synchronized void addTerminal(String terminalId, String currency, BigDecimal saleLimit)
	{
		terminals.put(terminalId, new Terminal(currency, saleLimit));
	}

	/** Records an approved sale (what a card-present sale on the terminal leaves behind). */
	public synchronized void addSale(String uniqueRef, BigDecimal amount)
	{
		sales.put(uniqueRef, amount);
	}

	private synchronized void handleTerminal(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath().substring("/terminal/".length());
		JsonObject reply;
		int status = 200;
		try
		{
			if (path.startsWith("security/temporaryKey/"))
			{
				String terminalId = path.substring("security/temporaryKey/".length());
				if (!terminals.containsKey(terminalId))
					throw new IllegalArgumentException("Terminal is not registered");
				String key = UUID.randomUUID().toString();
				keys.put(terminalId, key);
				reply = new JsonObject();
				reply.addProperty("key", key);
			}
			else
			{
				JsonObject request = gson.fromJson(readBody(exchange.getRequestBody()), JsonObject.class);
				String terminalId = request.getAsJsonObject("account").get("terminalId").getAsString();
				Terminal terminal = terminals.get(terminalId);
				if (terminal == null)
					throw new IllegalArgumentException("Terminal is not registered");
				if (path.equals("settings/get"))
					reply = settings(terminalId, terminal, request);
				else if (path.equals("payment/sale"))
					reply = sale(terminal, request);
				else if (path.equals("payment/refund"))
					reply = refund(terminal, request);
				else
				{
					status = 404;
					reply = new JsonObject();
					reply.addProperty("message", "Method not supported");
				}
			}
		}
		catch (RuntimeException e)
		{
			status = 400;
			reply = new JsonObject();
			reply.addProperty("message", e.getMessage());
		}
		byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private JsonObject settings(String terminalId, Terminal terminal, JsonObject request)
	{
		if (!keys.containsKey(terminalId) || !keys.get(terminalId).equals(stringOf(request, "apiKey")))
			throw new IllegalArgumentException("Invalid API key");
		JsonObject config = new JsonObject();
		JsonObject currencies = new JsonObject();
		JsonArray currencyList = new JsonArray();
		currencyList.add(terminal.currency);
		currencies.add("currency", currencyList);
		config.add("currencies", currencies);
		for (String[] list : new String[][] {{"terminalTaxes", "terminalTax"}, {"terminalTips", "terminalTip"},
				{"applications", "application"}, {"caCertificates", "caCertificate"}, {"emvTags", "emvTag"}})
		{
			JsonObject holder = new JsonObject();
			holder.add(list[1], new JsonArray());
			config.add(list[0], holder);
		}
		config.addProperty("allowKeyed", false);
		config.addProperty("allowUnreferenced", false);
		return config;
	}

	private JsonObject sale(Terminal terminal, JsonObject request)
	{
		BigDecimal amount = request.getAsJsonObject("amount").get("amount").getAsBigDecimal();
		JsonObject reply = result(terminal, amount);
		if (amount.signum() > 0 && amount.compareTo(terminal.saleLimit) <= 0)
		{
			String uniqueRef = newReference();
			sales.put(uniqueRef, amount);
			approve(reply, uniqueRef, request);
		}
		else
			decline(reply, "Amount over the terminal limit");
		return reply;
	}

	private JsonObject refund(Terminal terminal, JsonObject request)
	{
		BigDecimal amount = request.getAsJsonObject("amount").get("amount").getAsBigDecimal();
		JsonObject reply = result(terminal, amount);
		JsonObject referenced = request.getAsJsonObject("refundMethod").getAsJsonObject("referenced");
		String original = referenced != null ? stringOf(referenced, "uniqueRef") : null;
		BigDecimal left = original != null ? sales.get(original) : null;
		if (left == null)
			decline(reply, "Original transaction not found");
		else if (amount.signum() <= 0 || amount.compareTo(left) > 0)
			decline(reply, "Refund amount exceeds the original transaction");
		else
		{
			sales.put(original, left.subtract(amount));
			approve(reply, newReference(), request);
		}
		return reply;
	}

	private JsonObject result(Terminal terminal, BigDecimal amount)
	{
		JsonObject reply = new JsonObject();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		reply.addProperty("dateTime", format.format(new Date()));
		reply.addProperty("currency", terminal.currency);
		reply.addProperty("authorizedAmount", amount);
		return reply;
	}

	private void approve(JsonObject reply, String uniqueRef, JsonObject request)
	{
		reply.addProperty("code", "A");
		reply.addProperty("description", "APPROVED");
		reply.addProperty("uniqueRef", uniqueRef);
		String hash = request.has("hash") && request.get("hash").isJsonObject()
				? stringOf(request.getAsJsonObject("hash"), "digest") : null;
		String code = hash != null && hash.length() >= 6 ? hash.substring(0, 6) : uniqueRef.substring(0, 6);
		reply.addProperty("approvalCode", code.toUpperCase(Locale.US));
	}

	private void decline(JsonObject reply, String description)
	{
		reply.addProperty("code", "D");
		reply.addProperty("description", description);
		reply.addProperty("authorizedAmount", BigDecimal.ZERO);
	}

	private static String newReference()
	{
		return UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase(Locale.US);
	}

	private static String stringOf(JsonObject object, String name)
	{
		JsonElement e = object.get(name);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static String readBody(InputStream in) throws IOException
	{
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1)
			body.write(buffer, 0, read);
		return body.toString("UTF-8");
	}
}
