/*
 * Stand-in for the TV (a device), for running the phone app against on one machine. It binds
 * 127.0.0.1 only (its two search receivers are bound to the group address, as a socket bound to
 * 127.0.0.1 gets no group traffic on Linux) and answers only loopback senders:
 *  - 239.255.255.250:50020: an M-SEARCH for the remote (ST hisense:ecp) gets "HTTP/1.1 200 OK"
 *    with LOCATION http://127.0.0.1:<port>/, sent to the group and to the sender;
 *  - 239.255.255.250:1900: an M-SEARCH for a MediaRenderer (or ssdp:all, upnp:rootdevice) gets
 *    a unicast "HTTP/1.1 200 OK" with LOCATION http://127.0.0.1:<port>/description.xml;
 *  - TCP 127.0.0.1:<port>: "POST /<function>/<key>" (200 OK when RemoteCommands names the
 *    function, else 400 Bad Command), "GET /description.xml" (a MediaRenderer with AVTransport
 *    and ContentDirectory services), AVTransport's SOAP SetAVTransportURI and Play (which fetches
 *    that URI, loopback http only), ContentDirectory's SOAP Browse (an object's children in
 *    [folder]: id 0 is the folder, others paths in it) and "GET /media/<path>" (a file in it).
 * Each thing it receives is one line in {@link #received}, printed as "TV: <line>".
 * Run: java -cp target/classes tv.TvStandIn [port] [folder]
 */
package tv;

import com.elvovia.phone.control.RemoteCommands;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Pattern;

public class TvStandIn {

  private static final String REMOTE_ST = "hisense:ecp";
  private static final String MEDIA_RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";

  /** One line per thing received: SEARCH <st>, POST /<function>/<key>, GET /description.xml,
   * SetAVTransportURI <uri>, Play <uri> <n> bytes, Play <uri> failed <reason>, Browse <ObjectID>,
   * GET /media/<path>, BAD <request line>. */
  public final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
  public final String udn = "uuid:" + UUID.randomUUID();
  public final String friendlyName = "Living Room TV";

  private final InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
  private final InetAddress group = InetAddress.getByName("239.255.255.250");
  private final ServerSocket server = new ServerSocket();
  private final MulticastSocket remoteSearch;
  private final MulticastSocket ssdp;
  private final MulticastSocket replies;
  private final File folder;
  private volatile String uri;

  public TvStandIn(int port) throws IOException {
    this(port, null);
  }

  public TvStandIn(int port, File folder) throws IOException {
    this.folder = folder == null ? null : folder.getCanonicalFile();
    NetworkInterface lo = NetworkInterface.getByInetAddress(loopback);
    server.bind(new InetSocketAddress(loopback, port));
    remoteSearch = joined(50020, lo);
    ssdp = joined(1900, lo);
    replies = new MulticastSocket(new InetSocketAddress(loopback, 0));
    replies.setNetworkInterface(lo);
    start(() -> searchLoop(remoteSearch));
    start(() -> searchLoop(ssdp));
    start(this::acceptLoop);
  }

  public int port() {
    return server.getLocalPort();
  }

  public void close() {
    remoteSearch.close();
    ssdp.close();
    replies.close();
    try {
      server.close();
    } catch (IOException e) {
      // already closed
    }
  }

  public static void main(String[] args) throws Exception {
    TvStandIn tv = new TvStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? new File(args[1]) : null);
    System.out.println("TV stand-in on 127.0.0.1:" + tv.port());
    Thread.currentThread().join();
  }

  private MulticastSocket joined(int port, NetworkInterface lo) throws IOException {
    MulticastSocket socket = new MulticastSocket(new InetSocketAddress(group, port));
    socket.joinGroup(new InetSocketAddress(group, port), lo);
    return socket;
  }

  private static void start(Runnable loop) {
    Thread thread = new Thread(loop, "tv-stand-in");
    thread.setDaemon(true);
    thread.start();
  }

  private void log(String line) {
    received.add(line);
    System.out.println("TV: " + line);
  }

  private void searchLoop(MulticastSocket socket) {
    byte[] buf = new byte[4096];
    while (!socket.isClosed()) {
      try {
        DatagramPacket packet = new DatagramPacket(buf, buf.length);
        socket.receive(packet);
        String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
        if (!packet.getAddress().isLoopbackAddress() || !text.startsWith("M-SEARCH"))
          continue;
        String st = header(text, "ST");
        SocketAddress sender = packet.getSocketAddress();
        if (socket == remoteSearch && REMOTE_ST.equals(st)) {
          log("SEARCH " + st);
          String reply = searchReply(st, "/");
          send(reply, new InetSocketAddress(group, 50020));
          send(reply, sender);
        } else if (socket == ssdp && (MEDIA_RENDERER.equals(st) || "ssdp:all".equals(st) || "upnp:rootdevice".equals(st))) {
          log("SEARCH " + st);
          send(searchReply(st, "/description.xml"), sender);
        }
      } catch (IOException | RuntimeException e) {
        // closed, or a bad packet: the next one is read
      }
    }
  }

  /**
   * A UPnP search response also carries EXT and SERVER headers and is sent after a random delay of
   * up to MX seconds; this reply has neither header and goes out at once.
   */
  private String searchReply(String st, String path) {
    return "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nST: " + st + "\r\nUSN: " + udn + "::" + st
        + "\r\nLOCATION: http://127.0.0.1:" + port() + path + "\r\n\r\n";
  }

  private void send(String text, SocketAddress to) throws IOException {
    byte[] data = text.getBytes(StandardCharsets.UTF_8);
    replies.send(new DatagramPacket(data, data.length, to));
  }

  /** A header's value (name matched case-insensitively, value trimmed), or null. */
  private static String header(String message, String name) {
    for (String line : message.split("\r?\n")) {
      int colon = line.indexOf(':');
      if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name))
        return line.substring(colon + 1).trim();
    }
    return null;
  }

  private void acceptLoop() {
    while (!server.isClosed()) {
      try {
        Socket socket = server.accept();
        start(() -> serve(socket));
      } catch (IOException e) {
        // closed
      }
    }
  }

  private void serve(Socket socket) {
    try (Socket s = socket) {
      s.setSoTimeout(5000);
      InputStream in = s.getInputStream();
      String requestLine = readLine(in);
      int length = 0;
      String soapAction = "";
      for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
        int colon = line.indexOf(':');
        String name = colon > 0 ? line.substring(0, colon).trim() : "";
        if (name.equalsIgnoreCase("Content-Length"))
          length = Integer.parseInt(line.substring(colon + 1).trim());
        else if (name.equalsIgnoreCase("SOAPACTION"))
          soapAction = line.substring(colon + 1).trim();
      }
      String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
      String request = requestLine == null ? "" : requestLine;
      if (!media(request, s.getOutputStream()))
        s.getOutputStream().write(answer(request, soapAction, body).getBytes(StandardCharsets.UTF_8));
      // Let the client close first: unread bytes (CommandSender's extra line end) would reset the
      // connection before it has read the answer.
      s.shutdownOutput();
      while (in.read() != -1) {
        // discard
      }
    } catch (IOException | RuntimeException e) {
      // the connection ends
    }
  }

  /** Answers "GET /media/<path>" with a file in the folder, or returns false. */
  private boolean media(String requestLine, OutputStream out) throws IOException {
    if (!requestLine.startsWith("GET /media/"))
      return false;
    String path;
    try {
      path = URLDecoder.decode(requestLine.split("[ ?]")[1].substring(7).replace("+", "%2B"), StandardCharsets.UTF_8);
    } catch (IllegalArgumentException e) {
      return false;
    }
    File file = inside(path);
    if (file == null || !file.isFile())
      return false;
    log("GET /media/" + path);
    out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + mime(file.getName()) + "\r\nContent-Length: " + file.length()
        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
    Files.copy(file.toPath(), out);
    return true;
  }

  private String answer(String requestLine, String soapAction, String body) throws IOException {
    String[] parts = requestLine.split(" ");
    String path = parts.length > 1 ? parts[1] : "";
    String action = soapAction.replace("\"", "");
    if (parts[0].equals("GET") && path.equals("/description.xml")) {
      log("GET " + path);
      return http(description());
    }
    if (parts[0].equals("POST") && path.equals("/AVTransport/control") && action.endsWith("#SetAVTransportURI")) {
      String set = element(body, "CurrentURI");
      uri = set.isEmpty() ? null : set;
      log("SetAVTransportURI " + set);
      return http(soapResponse("AVTransport", "SetAVTransportURI", ""));
    }
    // A UPnP renderer starts playback here; this one only downloads the set URI on another thread
    // and logs the byte count. It also answers success when no URI is set, where AVTransport
    // returns an error.
    if (parts[0].equals("POST") && path.equals("/AVTransport/control") && action.endsWith("#Play")) {
      String target = uri;
      start(() -> log("Play " + (target == null ? "none failed no URI set" : target + " " + fetch(target))));
      return http(soapResponse("AVTransport", "Play", ""));
    }
    if (parts[0].equals("POST") && path.equals("/ContentDirectory/control") && action.endsWith("#Browse")) {
      // UPnP Browse with BrowseFlag BrowseMetadata returns the object itself. Here BrowseFlag,
      // StartingIndex, RequestedCount, Filter and SortCriteria are not read, so every Browse lists
      // all children at once.
      String id = element(body, "ObjectID");
      log("Browse " + id);
      return http(soapResponse("ContentDirectory", "Browse", browse(id)));
    }
    String[] command = path.split("/", 3);
    boolean commandForm = parts[0].equals("POST") && command.length == 3;
    if (commandForm && isCommand(command[1])) {
      log("POST " + path);
      return "HTTP/1.1 200 OK\r\n\r\n";
    }
    log("BAD " + requestLine);
    return commandForm ? "HTTP/1.1 400 Bad Command\r\n\r\n" : "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n";
  }

  /** "<n> bytes" read from a loopback http URL, or "failed <reason>"; it never connects elsewhere. */
  private static String fetch(String target) {
    try {
      if (!target.startsWith("http://"))
        return "failed not an http URL";
      URL url = new URL(target);
      for (InetAddress address : InetAddress.getAllByName(url.getHost()))
        if (!address.isLoopbackAddress())
          return "failed not a loopback host";
      HttpURLConnection connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
      connection.setConnectTimeout(3000);
      connection.setReadTimeout(5000);
      connection.setInstanceFollowRedirects(false);
      int status = connection.getResponseCode();
      if (status != 200)
        return "failed HTTP " + status;
      try (InputStream in = connection.getInputStream()) {
        return in.transferTo(OutputStream.nullOutputStream()) + " bytes";
      }
    } catch (UnknownHostException e) {
      return "failed not a loopback host";
    } catch (IOException | RuntimeException e) {
      return "failed " + e;
    }
  }

  /** Browse's out arguments: the children of object id (none unless a folder in the folder). */
  private String browse(String id) throws IOException {
    File dir = inside(id.equals("0") ? "" : id);
    File[] children = dir == null ? null : dir.listFiles();
    children = children == null ? new File[0] : children;
    Arrays.sort(children);
    StringBuilder didl = new StringBuilder("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
        + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">");
    for (File child : children) {
      String head = " id=\"" + escape(id(child)) + "\" parentID=\"" + escape(id(dir)) + "\"";
      String title = "<dc:title>" + escape(child.getName()) + "</dc:title>";
      if (child.isDirectory()) {
        String[] inner = child.list();
        didl.append("<container" + head + " childCount=\"" + (inner == null ? 0 : inner.length) + "\" restricted=\"1\">"
            + title + "<upnp:class>object.container.storageFolder</upnp:class></container>");
        continue;
      }
      String mime = mime(child.getName());
      String kind = mime.matches("(video|audio|image)/.*") ? "." + mime.substring(0, 5) + "Item" : "";
      String url = "http://127.0.0.1:" + port() + "/media/"
          + URLEncoder.encode(id(child), StandardCharsets.UTF_8).replace("+", "%20").replace("%2F", "/");
      didl.append("<item" + head + " restricted=\"1\">" + title + "<upnp:class>object.item" + kind + "</upnp:class>"
          + "<res protocolInfo=\"http-get:*:" + escape(mime) + ":*\" size=\"" + child.length() + "\">"
          + escape(url) + "</res></item>");
    }
    return "<Result>" + escape(didl + "</DIDL-Lite>") + "</Result><NumberReturned>" + children.length
        + "</NumberReturned><TotalMatches>" + children.length + "</TotalMatches><UpdateID>0</UpdateID>";
  }

  /** The canonical file at this relative path in the folder, or null (no folder, or outside). */
  private File inside(String path) throws IOException {
    if (folder == null)
      return null;
    File file = new File(folder, path).getCanonicalFile();
    return file.toPath().startsWith(folder.toPath()) ? file : null;
  }

  /** A file's object id: its path relative to the folder, '/'-separated ("0" for the folder). */
  private String id(File file) {
    String path = folder.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
    return path.isEmpty() ? "0" : path;
  }

  private static String mime(String name) {
    String mime = URLConnection.guessContentTypeFromName(name);
    return mime == null ? "application/octet-stream" : mime;
  }

  /** Whether one of RemoteCommands' String fields holds this function name. */
  private static boolean isCommand(String function) {
    for (Field field : RemoteCommands.class.getFields()) {
      try {
        if (function.equals(field.get(null)))
          return true;
      } catch (IllegalAccessException e) {
        // not a readable static field
      }
    }
    return false;
  }

  private static String http(String xml) {
    return "HTTP/1.1 200 OK\r\nContent-Type: text/xml; charset=\"utf-8\"\r\nContent-Length: "
        + xml.getBytes(StandardCharsets.UTF_8).length + "\r\nConnection: close\r\n\r\n" + xml;
  }

  /**
   * UPnP requires manufacturer and modelName in a device description, and RenderingControl and
   * ConnectionManager services for MediaRenderer:1; this description has none of them.
   */
  private String description() {
    return "<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
        + "<specVersion><major>1</major><minor>0</minor></specVersion><device>"
        + "<deviceType>" + MEDIA_RENDERER + "</deviceType><friendlyName>" + friendlyName + "</friendlyName>"
        + "<UDN>" + udn + "</UDN><serviceList>"
        + service("AVTransport") + service("ContentDirectory")
        + "</serviceList></device></root>";
  }

  /**
   * The SCPD and event URLs listed here get 404 from answer, whereas a UPnP device serves the
   * service description and accepts event subscriptions there.
   */
  private static String service(String name) {
    return "<service><serviceType>urn:schemas-upnp-org:service:" + name + ":1</serviceType>"
        + "<serviceId>urn:upnp-org:serviceId:" + name + "</serviceId><SCPDURL>/" + name + "/scpd.xml</SCPDURL>"
        + "<controlURL>/" + name + "/control</controlURL><eventSubURL>/" + name + "/event</eventSubURL></service>";
  }

  private static String soapResponse(String service, String action, String arguments) {
    return "<?xml version=\"1.0\"?>\n<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
        + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + action
        + "Response xmlns:u=\"urn:schemas-upnp-org:service:" + service + ":1\""
        + (arguments.isEmpty() ? "/>" : ">" + arguments + "</u:" + action + "Response>") + "</s:Body></s:Envelope>";
  }

  /** The unescaped text of the first <name> element in xml, or "". */
  private static String element(String xml, String name) {
    var m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
    return m.find() ? unescape(m.group(1)) : "";
  }

  private static String escape(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  private static String unescape(String xml) {
    return xml.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
  }

  /** One line, its end (LF, with or without CR) dropped, read as UTF-8; null at the end. */
  private static String readLine(InputStream in) throws IOException {
    ByteArrayOutputStream line = new ByteArrayOutputStream();
    int c;
    while ((c = in.read()) != -1 && c != '\n')
      line.write(c);
    if (c == -1 && line.size() == 0)
      return null;
    return line.toString(StandardCharsets.UTF_8.name()).replaceAll("\r$", "");
  }
}
