package imagehost;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the picture screens' image host, which can't be reached here: an HTTPS server on
 * port 443 of the address that the host's name resolves to (the JVM's jdk.net.hosts.file points
 * it at this machine). It answers GET /uc?id=ID with the file ID.png of the folder that the
 * imagehost.dir property names, and 404 for an id that it does not hold. Its key store is the
 * file that javax.net.ssl.trustStore names, so that this JVM's clients trust it.
 */
public final class ImageHost
{
  public static HttpsServer start() throws Exception
  {
    char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
    KeyStore keyStore = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore")))
    {
      keyStore.load(in, password);
    }
    KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keys.init(keyStore, password);
    SSLContext tls = SSLContext.getInstance("TLS");
    tls.init(keys.getKeyManagers(), null, null);
    HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("drive.google.com"), 443), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(tls));
    File folder = new File(System.getProperty("imagehost.dir"));
    server.createContext("/uc", exchange -> {
      String query = exchange.getRequestURI().getQuery();
      File file = new File(folder, (query == null ? "" : query.replaceFirst("^id=", "")) + ".png");
      if (query != null && query.startsWith("id=") && folder.equals(file.getParentFile()) && file.isFile())
      {
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody())
        {
          Files.copy(file.toPath(), out);
        }
      }
      else
      {
        exchange.sendResponseHeaders(404, -1);
      }
      exchange.close();
    });
    server.start();
    return server;
  }
}
