package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the game's web site (www.game-site.example and www.game.example), run on this
 * machine; the JVM's hosts file (stubs/hosts, -Djdk.net.hosts.file) points both names at 127.0.0.1.
 * GET /ver/ver2.txt serves the latest version number from the file root/ver/ver2.txt.
 * POST /jsp/xky.jsp is the licence server: it reads the posted device id and always refuses ("0").
 */
public class SiteStandIn {
   /** The device ids the licence endpoint was asked about, newest last. */
   public static final java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<String>();

   public static HttpServer start(int port, final File root) throws IOException {
      HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
      server.createContext("/ver/", exchange -> {
         File file = new File(root, exchange.getRequestURI().getPath());
         if(file.isFile()) {
            reply(exchange, 200, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
         } else {
            reply(exchange, 404, "");
         }
      });
      server.createContext("/jsp/xky.jsp", exchange -> {
         String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
         for(String pair : body.split("&")) {
            if(pair.startsWith("id=")) {
               asked.add(java.net.URLDecoder.decode(pair.substring(3), "UTF-8"));
            }
         }
         reply(exchange, 200, "0");
      });
      server.start();
      return server;
   }

   private static void reply(HttpExchange exchange, int status, String body) throws IOException {
      byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
      try (OutputStream out = exchange.getResponseBody()) {
         out.write(bytes);
      }
   }

   /** java standin.SiteStandIn [port] [root]: serves until stopped. */
   public static void main(String[] args) throws IOException {
      start(args.length > 0 ? Integer.parseInt(args[0]) : 80, new File(args.length > 1 ? args[1] : "stubs/site"));
   }
}
