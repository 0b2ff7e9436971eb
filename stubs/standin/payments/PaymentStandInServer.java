// Stand-in for the payment servers (not to be had here): a small HTTPS server on 127.0.0.1 that answers the GoChip terminal REST calls, the CardEase TMS and the CardEaseXML gateway from what each request holds.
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
import java.util.zip.Deflater;

import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Terminals are registered with their secret and currency. A settings request of a known
 * terminal gets its configuration; a sale is approved within the terminal's limit and recorded;
 * a refund is approved when it names a recorded sale and does not exceed what is left of it.
 * CardEase terminals are registered with their transaction key: the TMS answers status and
 * configuration requests (raw-deflated XML properties, the gateway being this server), and the
 * gateway authorises within the terminal's limit (declining with a host error while the acquirer's host is set
 * unreachable), with the reliable (HEAD, POST, POST) exchange.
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
	private final Map<String, String[]> cardEaseTerminals = new HashMap<>();
	private final Map<String, String> configServed = new HashMap<>();
	private final int port;
	private boolean acquirerHostReachable = true;

	public PaymentStandInServer(int port, SSLContext sslContext) throws IOException
	{
		this.port = port;
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
		server.setExecutor(Executors.newSingleThreadExecutor());
		server.createContext("/terminal/", this::handleTerminal);
		server.createContext("/tms", this::handleTms);
		server.createContext("/generic.cex", this::handleGateway);
		server.createContext("/operation.cex", this::handleOperation);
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

	/** A CardEase terminal: its transaction key and the largest amount it may take, in minor units. */
	public synchronized void addCardEaseTerminal(String terminalId, String transactionKey, long limitMinorUnits)
	{
		cardEaseTerminals.put(terminalId, new String[] {transactionKey, Long.toString(limitMinorUnits)});
	}

	/** Whether the gateway reaches the acquirer's host; while it doesn't, authorisations are declined with a host error. */
	public synchronized void setAcquirerHostReachable(boolean reachable)
	{
		acquirerHostReachable = reachable;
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

	private static String utcNow()
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date());
	}

	private static Document parse(String xml)
	{
		try
		{
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new java.io.ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("Malformed XML");
		}
	}

	private static String text(Document document, String tag)
	{
		NodeList nodes = document.getElementsByTagName(tag);
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : null;
	}

	private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException
	{
		if (contentType != null)
			exchange.getResponseHeaders().add("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String property(String name, String value)
	{
		return "<Property name=\"" + name + "\">" + value + "</Property>";
	}

	/** TMS: status and configuration of a registered terminal, as raw-deflated XML. */
	private synchronized void handleTms(HttpExchange exchange) throws IOException
	{
		Document request = parse(readBody(exchange.getRequestBody()));
		Element element = (Element) request.getElementsByTagName("Request").item(0);
		String type = element != null ? element.getAttribute("type") : "";
		String[] terminal = cardEaseTerminals.get(text(request, "TerminalId"));
		if (terminal == null || !terminal[0].equals(text(request, "TransactionKey")))
		{
			send(exchange, 403, null, new byte[0]);
			return;
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><CardEaseTms version=\"2.0.0\"><Response type=\"" + type + "\">");
		if (type.equals("status"))
		{
			xml.append(property("Utc", utcNow()));
			xml.append(property("TerminalState", "1|1|1"));
			xml.append(property("ApplicationState", ""));
			// A terminal that has not fetched its configuration yet is told to.
			xml.append(property("ConfigRequiredUtc", configServed.containsKey(text(request, "TerminalId")) ? "" : utcNow()));
		}
		else if (type.equals("config"))
		{
			xml.append(property("ServerUrl", "https://127.0.0.1:" + port + "/generic.cex"));
			xml.append(property("ServerTimeout", "30"));
			xml.append(property("MinimumMinutesBetweenStatusChecks", "60"));
			xml.append(property("MaximumDaysBetweenTmsUpdates", "7"));
			xml.append(property("StandaloneRefundsSupported", "true"));
			xml.append(property("MaximumAmount", terminal[1]));
			xml.append(property("MinimumAmount", "1"));
			xml.append(property("PciP2PESupported", "false"));
			xml.append(property("OfflineSupport", "false"));
			// the card applications the terminal takes, a file (a Miura PIN pad needs them)
			String applications = "<Applications><Application aid=\"A0000000031010\" name=\"VISA\"><Tag id=\"9F09\">008C</Tag></Application>"
					+ "<Application aid=\"A0000000041010\" name=\"MASTERCARD\"><Tag id=\"9F09\">0002</Tag></Application></Applications>";
			xml.append("<Property name=\"TerminalConfiguration\" type=\"file\">")
					.append(java.util.Base64.getEncoder().encodeToString(applications.getBytes(StandardCharsets.UTF_8))).append("</Property>");
			// one merchant account for cards in pounds sterling
			String accounts = "<MerchantAccounts><MerchantAccount><Merchant id=\"M" + text(request, "TerminalId") + "\" number=\"" + text(request, "TerminalId")
					+ "\">Stand-in merchant</Merchant><Acquirer id=\"" + UUID.nameUUIDFromBytes("acquirer".getBytes(StandardCharsets.UTF_8))
					+ "\" code=\"1\">Stand-in acquirer</Acquirer><Provider id=\"" + UUID.nameUUIDFromBytes("provider".getBytes(StandardCharsets.UTF_8))
					+ "\">Stand-in provider</Provider><CardScheme id=\"1\" type=\"1\">VISA</CardScheme>"
					+ "<CardScheme id=\"2\" type=\"1\">MASTERCARD</CardScheme>"
					+ "<Currency numeric-code=\"826\" char-code=\"GBP\" exponent=\"2\" symbol=\"&#163;\"/></MerchantAccount></MerchantAccounts>";
			xml.append(property("MerchantAccountSet", accounts.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")));
			String now = utcNow();
			configServed.put(text(request, "TerminalId"), now);
			xml.append("<LastUpdateUtc format=\"yyyyMMddHHmmss\">").append(now).append("</LastUpdateUtc>");
		}
		else
		{
			send(exchange, 400, null, new byte[0]);
			return;
		}
		xml.append("</Response></CardEaseTms>");
		Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
		deflater.setInput(xml.toString().getBytes(StandardCharsets.UTF_8));
		deflater.finish();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		while (!deflater.finished())
			body.write(buffer, 0, deflater.deflate(buffer));
		deflater.end();
		send(exchange, 200, "application/x-deflate", body.toByteArray());
	}

	/** Gateway: authorises the request. */
	private synchronized void handleGateway(HttpExchange exchange) throws IOException
	{
		Document request = parse(readBody(exchange.getRequestBody()));
		String messageType = text(request, "MessageType");
		String[] terminal = cardEaseTerminals.get(text(request, "TerminalID"));
		String amountText = text(request, "Amount");
		String result;
		String error = null;
		String errorCode = null;
		String providerError = null;
		if (terminal == null || !terminal[0].equals(text(request, "TransactionKey")))
		{
			result = "1";
			error = "Terminal not recognised";
			errorCode = "2002";
		}
		else if ("Test".equals(messageType))
			result = "99";
		else if (("Auth".equals(messageType) || "Refund".equals(messageType)) && amountText != null
				&& (Long.parseLong(amountText) <= 0 || Long.parseLong(amountText) > Long.parseLong(terminal[1])))
		{
			result = "1";
			error = "Amount out of range";
			errorCode = Long.parseLong(amountText) <= 0 ? "1242" : "1243";
		}
		else if (!acquirerHostReachable && ("Auth".equals(messageType) || "Refund".equals(messageType)))
		{
			result = "1";
			providerError = "host_connection_error";
		}
		else
			result = "0";
		String reference = UUID.randomUUID().toString();
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response type=\"CardEaseXML\">");
		xml.append("<TransactionDetails><CardEaseReference>").append(reference).append("</CardEaseReference>");
		xml.append("<LocalDateTime format=\"yyyyMMddHHmmss\">").append(utcNow()).append("</LocalDateTime>");
		xml.append("<UTC format=\"yyyyMMddHHmmss\">").append(utcNow()).append("</UTC></TransactionDetails>");
		xml.append("<Result><LocalResult>").append(result).append("</LocalResult>");
		if (result.equals("0"))
			xml.append("<AuthCode>").append(reference.substring(0, 6).toUpperCase(Locale.US)).append("</AuthCode>");
		if (providerError != null)
			xml.append("<PaymentProviderError code=\"").append(providerError).append("\">Acquirer host not reachable</PaymentProviderError>");
		if (error != null)
			xml.append("<Errors><Error code=\"").append(errorCode).append("\">").append(error).append("</Error></Errors>");
		xml.append("</Result></Response>");
		send(exchange, 200, "text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Gateway operations: HEAD hands out an operation token, POST is the client's notice that it has the response. */
	private void handleOperation(HttpExchange exchange) throws IOException
	{
		if (exchange.getRequestMethod().equals("HEAD"))
		{
			exchange.getResponseHeaders().add("CardEaseV2-OperationToken", UUID.randomUUID().toString());
			exchange.getResponseHeaders().add("CardEaseV2-OperationGUID", UUID.randomUUID().toString());
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
			return;
		}
		readBody(exchange.getRequestBody());
		send(exchange, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
	}
}
