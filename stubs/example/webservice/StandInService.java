/*
 * Stand-in for the app's SOAP service at http://webservice.example/service.asmx, which can't be
 * had. It answers the seven methods that WebHandler calls as an .asmx service does, the JSON text
 * as the <Method>Result of a <Method>Response, from a JSON data file (stubs/sample-data.json or
 * another of that form), and serves the images in the "images" folder beside that file under
 * /images/. It listens on loopback only; useAsProxy() points the app's unchanged URL at it through
 * the http.proxyHost and http.proxyPort settings.
 *
 * In the data file a game names its tournament and teams by id and its day by "Day", an offset
 * from today (or by "GameDate", yyyy-MM-dd), so the sample falls around the day it runs.
 */
package example.webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StandInService implements HttpHandler {

	private static final String NAMESPACE = "http://webservice.example/";
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private final JsonObject data;
	private final File images;
	private final HttpServer server;
	/** Registered push ids and the app version that registered each. */
	private final Map<String, String> registrations = new ConcurrentHashMap<String, String>();

	public StandInService(File dataFile) throws IOException {
		try (InputStreamReader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(reader).getAsJsonObject();
		}
		images = new File(dataFile.getAbsoluteFile().getParentFile(), "images");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Sends this JVM's plain HTTP requests, the app's among them, to this service. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	public boolean isRegistered(String gcmId) {
		return registrations.containsKey(gcmId);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/images/")) {
				File image = new File(images, path.substring("/images/".length()));
				if (!image.isFile() || !image.getParentFile().equals(images)) {
					send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
				}
			} else if ("POST".equals(exchange.getRequestMethod()) && path.equals("/service.asmx")) {
				soap(exchange);
			} else {
				send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			exchange.close();
		}
	}

	private void soap(HttpExchange exchange) throws IOException {
		String method;
		Map<String, String> params = new HashMap<String, String>();
		String answer;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
			Element call = null;
			for (Element e = child(envelope); e != null; e = sibling(e)) {
				if ("Body".equals(e.getLocalName())) {
					call = child(e);
				}
			}
			if (call == null) {
				throw new IllegalArgumentException("La solicitud no tiene cuerpo SOAP");
			}
			method = call.getLocalName();
			String action = exchange.getRequestHeaders().getFirst("SOAPAction");
			if (action == null || !action.replace("\"", "").equals(NAMESPACE + method)) {
				throw new IllegalArgumentException("Valor de SOAPAction no reconocido: " + action);
			}
			for (Element e = child(call); e != null; e = sibling(e)) {
				params.put(e.getLocalName(), e.getTextContent());
			}
			answer = answer(method, params);
		} catch (Exception e) {
			String fault = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
					+ escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>";
			send(exchange, 500, "text/xml; charset=utf-8", envelope(fault));
			return;
		}
		String response = "<" + method + "Response xmlns=\"" + NAMESPACE + "\"><" + method + "Result>"
				+ escape(answer) + "</" + method + "Result></" + method + "Response>";
		send(exchange, 200, "text/xml; charset=utf-8", envelope(response));
	}

	private String answer(String method, Map<String, String> params) {
		JsonArray result = new JsonArray();
		switch (method) {
		case "GetGlobalSettingsJson": {
			JsonObject settings = new JsonObject();
			settings.add("Teams", data.get("Teams"));
			settings.add("Countries", data.get("Countries"));
			settings.add("SponsorImageURL", data.get("SponsorImageURL"));
			return settings.toString();
		}
		case "GetNewsByCountJson": {
			int count = Integer.parseInt(params.get("count"));
			for (JsonElement news : data.getAsJsonArray("News")) {
				if (result.size() < count) {
					result.add(news);
				}
			}
			return result.toString();
		}
		case "GetTournamentByDateJson":
			for (JsonElement tournament : data.getAsJsonArray("Tournaments")) {
				int id = tournament.getAsJsonObject().get("Id").getAsInt();
				for (JsonElement game : data.getAsJsonArray("Games")) {
					if (gameOf(game.getAsJsonObject(), id, params.get("Date"))) {
						result.add(tournament);
						break;
					}
				}
			}
			return result.toString();
		case "GetGamesByDayJson":
		case "GetGamesByTournamentJson": {
			int id = params.containsKey("Id") ? Integer.parseInt(params.get("Id")) : -1;
			for (JsonElement game : data.getAsJsonArray("Games")) {
				if (gameOf(game.getAsJsonObject(), id, params.get("Date"))) {
					result.add(expand(game.getAsJsonObject()));
				}
			}
			return result.toString();
		}
		case "GetGameByIdJson":
			for (JsonElement game : data.getAsJsonArray("Games")) {
				if (game.getAsJsonObject().get("GameID").getAsString().equals(params.get("GameId"))) {
					return expand(game.getAsJsonObject()).toString();
				}
			}
			throw new IllegalArgumentException("No existe el partido " + params.get("GameId"));
		case "RegisterGCMDeviceJson": {
			String gcmId = params.get("GCMId");
			JsonObject response = new JsonObject();
			if (gcmId == null || gcmId.trim().isEmpty()) {
				response.addProperty("ResponseStatus", false);
				response.addProperty("ResponseMessage", "El GCMId es requerido");
			} else {
				registrations.put(gcmId, String.valueOf(params.get("verCode")));
				response.addProperty("ResponseStatus", true);
				response.addProperty("ResponseMessage", "Dispositivo registrado");
			}
			return response.toString();
		}
		default:
			throw new IllegalArgumentException("Metodo desconocido: " + method);
		}
	}

	/** True when the game is on that date and, for an id of 0 or more, of that tournament. */
	private boolean gameOf(JsonObject game, int tournamentId, String date) {
		return dateOf(game).equals(date) && (tournamentId < 0 || game.get("TournamentId").getAsInt() == tournamentId);
	}

	private String dateOf(JsonObject game) {
		if (game.has("GameDate")) {
			return game.get("GameDate").getAsString();
		}
		return LocalDate.now().plusDays(game.get("Day").getAsInt()).toString();
	}

	/** The game as GamePlay reads it: its teams, tournament and date in place of their ids. */
	private JsonObject expand(JsonObject game) {
		JsonObject play = game.deepCopy();
		play.remove("Day");
		play.addProperty("GameDate", dateOf(game));
		play.add("VisitorTeam", byId("Teams", play.remove("VisitorTeamId").getAsInt()));
		play.add("HomeClubTeam", byId("Teams", play.remove("HomeClubTeamId").getAsInt()));
		play.add("CurrentTournament", byId("Tournaments", play.remove("TournamentId").getAsInt()));
		return play;
	}

	private JsonElement byId(String list, int id) {
		for (JsonElement item : data.getAsJsonArray(list)) {
			if (item.getAsJsonObject().get("Id").getAsInt() == id) {
				return item;
			}
		}
		return null;
	}

	private static byte[] envelope(String body) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Element child(Node node) {
		Node child = node.getFirstChild();
		while (child != null && child.getNodeType() != Node.ELEMENT_NODE) {
			child = child.getNextSibling();
		}
		return (Element) child;
	}

	private static Element sibling(Node node) {
		Node next = node.getNextSibling();
		while (next != null && next.getNodeType() != Node.ELEMENT_NODE) {
			next = next.getNextSibling();
		}
		return (Element) next;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
