// Stand-in for the game's server, which is not rebuilt here. On a port of this machine it serves
// the level videos of a folder under /videos/, and answers gift codes at /code from a list of
// codes with their coins, remembering which device has used which code.
//   java -cp target/classes gameserver.GameServer <port> <videos folder> <codes file: code=coins lines>
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class GameServer {
	private final HttpServer server;
	private final Set<String> usedCodes = new HashSet<String>();

	public GameServer(int port, final File videoFolder, final Map<String, Integer> codes) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/videos/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String name = new File(exchange.getRequestURI().getPath()).getName();
				File video = new File(videoFolder, name);
				if (!video.isFile()) {
					send(exchange, 404, new byte[0]);
					return;
				}
				send(exchange, 200, Files.readAllBytes(video.toPath()));
			}
		});
		server.createContext("/code", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = new HashMap<String, String>();
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				for (String pair : body.split("&")) {
					String[] keyValue = pair.split("=", 2);
					if (keyValue.length == 2) {
						form.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
					}
				}
				String answer;
				Integer coins = codes.get(form.get("code"));
				if (coins == null) {
					answer = "3";
				} else if (!usedCodes.add(form.get("device") + "\n" + form.get("code"))) {
					answer = "4";
				} else {
					answer = "2 " + coins;
				}
				send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
			}
		});
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		Properties list = new Properties();
		InputStream in = new FileInputStream(args[2]);
		list.load(in);
		in.close();
		Map<String, Integer> codes = new HashMap<String, Integer>();
		for (String code : list.stringPropertyNames()) {
			codes.put(code, Integer.parseInt(list.getProperty(code).trim()));
		}
		new GameServer(Integer.parseInt(args[0]), new File(args[1]), codes).start();
		System.out.println("Game server on port " + args[0]);
	}
}
