// Stand-in for the game's levels and scores web server (memory_ubac.php / memory_izbac.php): a loopback HTTP server.
package matching.pairs.memory.game.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answers both hosts' paths on one loopback port; the app reaches it through the JVM's http proxy settings.
 * An upload is the decoded value of "a": "ms-nickname-country-back;cards;moves-T". It is kept as it came
 * (one a line in the store file, if any) and handed out as "nickname-country-ms-back;cards;moves".
 */
public class LevelServer
{
    private final HttpServer http;
    private final File store;
    private final List<String> uploads = Collections.synchronizedList(new ArrayList<String>());

    private LevelServer(File store) throws IOException
    {
        this.store = store;
        if (store != null && store.exists())
        {
            for (String line : Files.readAllLines(store.toPath(), StandardCharsets.UTF_8))
            {
                if (!line.isEmpty())
                    uploads.add(line);
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on a free loopback port; uploads go to (and are read back from) storeOrNull, else memory. */
    public static LevelServer start(File storeOrNull) throws IOException
    {
        return new LevelServer(storeOrNull);
    }

    public int port()
    {
        return http.getAddress().getPort();
    }

    /** Sends the JVM's plain http traffic through this server. */
    public void pointJvmAtIt()
    {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    /** The stored uploads, oldest first. */
    public List<String> uploads()
    {
        synchronized (uploads)
        {
            return new ArrayList<String>(uploads);
        }
    }

    public void stop()
    {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException
    {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        StringBuilder answer = new StringBuilder();
        int status = 200;
        if (path != null && path.endsWith("/memory_ubac.php") && query != null && query.startsWith("a="))
        {
            String upload = URLDecoder.decode(query.substring(2), "UTF-8");
            uploads.add(upload);
            if (store != null)
                Files.write(store.toPath(), (upload + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        else if (path != null && path.endsWith("/memory_izbac.php"))
        {
            for (String upload : uploads())
            {
                String level = level(upload);
                if (level != null)
                    answer.append(level).append('\n');
            }
        }
        else
            status = 404;
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody())
        {
            out.write(body);
        }
    }

    /** "ms-nick-country-recording-T" to "nick-country-ms-recording"; null when malformed. */
    private static String level(String upload)
    {
        if (!upload.endsWith("-T"))
            return null;
        String s = upload.substring(0, upload.length() - 2);
        int first = s.indexOf('-');
        int last = s.lastIndexOf('-');
        int country = last < 0 ? -1 : s.lastIndexOf('-', last - 1);
        if (first < 0 || country <= first)
            return null;
        return s.substring(first + 1, country) + "-" + s.substring(country + 1, last) + "-"
                + s.substring(0, first) + "-" + s.substring(last + 1);
    }
}
