/*
 * Stand-in for the TV (a device), for running the phone app against on one machine. It is not
 * the app; it plays the TV the app talks to.
 *
 * It binds 127.0.0.1 only and sends nothing outside 127.0.0.0/8: the TCP server is bound to
 * 127.0.0.1, multicast group membership and outgoing multicast use only the interface that owns
 * 127.0.0.1, and unicast replies go only to loopback senders. (The two multicast receivers are
 * bound to the group address 239.255.255.250 rather than to 127.0.0.1: on Linux a UDP socket
 * bound to 127.0.0.1 never receives datagrams addressed to a group. Neither is ever bound to the
 * wildcard address.)
 *
 * What it answers:
 *  - 239.255.255.250:50020 (remote search): an M-SEARCH whose ST is REMOTE_ST (the value the
 *    app searches for) gets "HTTP/1.1 200 OK" with CACHE-CONTROL, ST, USN and
 *    LOCATION: http://127.0.0.1:<port>/ ,
 *    sent to the group 239.255.255.250:50020 and also unicast to the sender's address (a socket
 *    bound to 127.0.0.1:50020 on Linux sees only the unicast copy). Anything else is ignored.
 *  - 239.255.255.250:1900 (SSDP): an M-SEARCH for urn:schemas-upnp-org:device:MediaRenderer:1,
 *    upnp:rootdevice or ssdp:all gets unicast "HTTP/1.1 200 OK" reply(ies) with
 *    LOCATION: http://127.0.0.1:<port>/description.xml .
 *  - TCP 127.0.0.1:<port>, one request per connection, then close:
 *      POST /<function>/<key> HTTP/1.1   -> "HTTP/1.1 200 OK" if <function> is one of the values
 *                                           of RemoteCommands' String fields, otherwise
 *                                           "HTTP/1.1 400 Bad Command"
 *      GET /description.xml              -> UPnP MediaRenderer device description
 *      POST /AVTransport/control         -> SOAP SetAVTransportURI or Play response
 *      anything else                     -> "HTTP/1.1 404 Not Found"
 *
 * Every thing it receives is added as one line to {@link #received} and printed to stdout as
 * "TV: <line>": "SEARCH " + REMOTE_ST, "SEARCH <st>", "POST /<function>/<key>",
 * "GET /description.xml", "SetAVTransportURI <uri>", "Play", "BAD <request line>".
 *
 * Run: java -cp target/classes tv.TvStandIn [port]
 */
package tv;

import com.elvovia.phone.control.RemoteCommands;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TvStandIn implements AutoCloseable {

  public static final String GROUP = "239.255.255.250";
  public static final int REMOTE_SEARCH_PORT = 50020;
  public static final int SSDP_PORT = 1900;
  public static final String REMOTE_ST = "hisense:ecp";
  public static final String MEDIA_RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";
  public static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
  public static final String CONTENT_DIRECTORY = "urn:schemas-upnp-org:service:ContentDirectory:1";
  public static final String DEFAULT_FRIENDLY_NAME = "Living Room TV";

  private static final String HOST = "127.0.0.1";
  private static final int MAX_LINE = 8192;
  private static final int MAX_HEADERS = 100;
  private static final int MAX_BODY = 1 << 20;
  private static final int READ_TIMEOUT_MS = 10_000;
  private static final int DRAIN_TIMEOUT_MS = 2_000;
  private static final String SERVER = "StandIn/1.0 UPnP/1.0 TvStandIn/1.0";

  /** One line per thing received (see the file comment for the formats). */
  public final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();

  /** Fixed per instance: "uuid:" followed by a random UUID. */
  public final String udn = "uuid:" + UUID.randomUUID();

  /** friendlyName served in the device description; may be changed at any time. */
  public volatile String friendlyName;

  private final InetAddress loopback;
  private final InetAddress group;
  private final NetworkInterface loInterface;
  private final ServerSocket server;
  private final MulticastSocket remoteSearchSocket;
  private final MulticastSocket ssdpSocket;
  private final MulticastSocket replySocket;
  private final ExecutorService handlers;
  private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
  private final Thread[] threads;
  private volatile boolean closed;

  public TvStandIn(int port) throws IOException {
    this(port, DEFAULT_FRIENDLY_NAME);
  }

  public TvStandIn(int port, String friendlyName) throws IOException {
    this.friendlyName = friendlyName == null ? DEFAULT_FRIENDLY_NAME : friendlyName;
    loopback = InetAddress.getByAddress(HOST, new byte[] {127, 0, 0, 1});
    group = InetAddress.getByAddress(new byte[] {(byte) 239, (byte) 255, (byte) 255, (byte) 250});
    loInterface = NetworkInterface.getByInetAddress(loopback);
    if (loInterface == null) {
      throw new IOException("no network interface owns " + HOST);
    }

    ServerSocket ss = null;
    MulticastSocket remote = null;
    MulticastSocket ssdp = null;
    MulticastSocket reply = null;
    try {
      ss = new ServerSocket();
      ss.setReuseAddress(true);
      ss.bind(new InetSocketAddress(loopback, port), 50);

      remote = joinedReceiver(REMOTE_SEARCH_PORT);
      ssdp = joinedReceiver(SSDP_PORT);

      reply = new MulticastSocket(new InetSocketAddress(loopback, 0));
      reply.setNetworkInterface(loInterface);
      reply.setTimeToLive(1);
    } catch (IOException | RuntimeException e) {
      closeQuietly(ss);
      closeQuietly(remote);
      closeQuietly(ssdp);
      closeQuietly(reply);
      throw e;
    }
    server = ss;
    remoteSearchSocket = remote;
    ssdpSocket = ssdp;
    replySocket = reply;

    handlers = Executors.newCachedThreadPool(daemonThreads("tv-stand-in-http"));
    threads = new Thread[] {
      daemon("tv-stand-in-remote-search", this::remoteSearchLoop),
      daemon("tv-stand-in-ssdp", this::ssdpLoop),
      daemon("tv-stand-in-accept", this::acceptLoop),
    };
    for (Thread t : threads) {
      t.start();
    }
  }

  /** The TCP port of the server on 127.0.0.1. */
  public int port() {
    return server.getLocalPort();
  }

  /** Closes all sockets and stops all threads. Safe to call more than once. */
  @Override
  public void close() {
    if (closed) {
      return;
    }
    closed = true;
    leaveQuietly(remoteSearchSocket);
    leaveQuietly(ssdpSocket);
    closeQuietly(remoteSearchSocket);
    closeQuietly(ssdpSocket);
    closeQuietly(replySocket);
    closeQuietly(server);
    for (Socket s : connections) {
      closeQuietly(s);
    }
    handlers.shutdownNow();
    for (Thread t : threads) {
      if (t != Thread.currentThread()) {
        try {
          t.join(1000);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          break;
        }
      }
    }
  }

  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 0;
    TvStandIn tv = new TvStandIn(port);
    Runtime.getRuntime().addShutdownHook(new Thread(tv::close));
    System.out.println("TV stand-in on " + HOST + ":" + tv.port());
    System.out.flush();
    while (true) {
      Thread.sleep(Long.MAX_VALUE);
    }
  }

  // ---------------------------------------------------------------- multicast

  private MulticastSocket joinedReceiver(int port) throws IOException {
    // MulticastSocket enables SO_REUSEADDR before binding, so other sockets (the app's, a second
    // stand-in) can share the port.
    MulticastSocket s = new MulticastSocket(new InetSocketAddress(group, port));
    try {
      s.setNetworkInterface(loInterface);
      s.setTimeToLive(1);
      s.joinGroup(new InetSocketAddress(group, port), loInterface);
    } catch (IOException | RuntimeException e) {
      s.close();
      throw e;
    }
    return s;
  }

  private void remoteSearchLoop() {
    receiveLoop(remoteSearchSocket, this::onRemoteSearchPacket);
  }

  private void ssdpLoop() {
    receiveLoop(ssdpSocket, this::onSsdpPacket);
  }

  private interface PacketHandler {
    void handle(DatagramPacket packet) throws Exception;
  }

  private void receiveLoop(MulticastSocket socket, PacketHandler handler) {
    byte[] buf = new byte[65535];
    while (!closed && !socket.isClosed()) {
      DatagramPacket packet = new DatagramPacket(buf, buf.length);
      try {
        socket.receive(packet);
      } catch (IOException e) {
        if (closed || socket.isClosed()) {
          return;
        }
        pause();
        continue;
      } catch (RuntimeException e) {
        pause();
        continue;
      }
      try {
        handler.handle(packet);
      } catch (Exception | StackOverflowError e) {
        // A malformed packet or a failed reply never stops the loop.
      }
    }
  }

  private void onRemoteSearchPacket(DatagramPacket packet) throws IOException {
    if (!isLoopback(packet.getAddress())) {
      return;
    }
    Ssdp msg = Ssdp.parse(packet);
    if (msg == null || !msg.isSearch()) {
      return; // including our own replies, which we also receive
    }
    String st = msg.header("ST");
    if (st == null || !st.equalsIgnoreCase(REMOTE_ST)) {
      return;
    }
    record("SEARCH " + REMOTE_ST);
    String reply = "HTTP/1.1 200 OK\r\n"
        + "CACHE-CONTROL: max-age=1800\r\n"
        + "ST: " + REMOTE_ST + "\r\n"
        + "USN: " + udn + "::" + REMOTE_ST + "\r\n"
        + "LOCATION: http://" + HOST + ":" + port() + "/\r\n"
        + "\r\n";
    byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
    // Where the app reads: the group, on the loopback interface only ...
    replySocket.send(new DatagramPacket(bytes, bytes.length, group, REMOTE_SEARCH_PORT));
    // ... and the sender's own address, for receivers bound to 127.0.0.1 (which do not see group
    // traffic on Linux).
    replySocket.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
  }

  private void onSsdpPacket(DatagramPacket packet) throws IOException {
    if (!isLoopback(packet.getAddress())) {
      return; // never answer anything outside 127.0.0.0/8
    }
    Ssdp msg = Ssdp.parse(packet);
    if (msg == null || !msg.isSearch()) {
      return;
    }
    String st = msg.header("ST");
    if (st == null) {
      return;
    }
    String[] targets;
    if (st.equalsIgnoreCase(MEDIA_RENDERER)) {
      targets = new String[] {st};
    } else if (st.equalsIgnoreCase("upnp:rootdevice")) {
      targets = new String[] {st};
    } else if (st.equalsIgnoreCase("ssdp:all")) {
      // UPnP answers ssdp:all with one reply per concrete search target.
      targets = new String[] {"upnp:rootdevice", udn, MEDIA_RENDERER, AV_TRANSPORT, CONTENT_DIRECTORY};
    } else {
      return;
    }
    record("SEARCH " + st);
    for (String target : targets) {
      String usn = target.equals(udn) ? udn : udn + "::" + target;
      String reply = "HTTP/1.1 200 OK\r\n"
          + "CACHE-CONTROL: max-age=1800\r\n"
          + "ST: " + target + "\r\n"
          + "USN: " + usn + "\r\n"
          + "LOCATION: http://" + HOST + ":" + port() + "/description.xml\r\n"
          + "EXT:\r\n"
          + "SERVER: " + SERVER + "\r\n"
          + "\r\n";
      byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
      replySocket.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
    }
  }

  /** A parsed SSDP datagram: first line plus headers (names case-insensitive, values trimmed). */
  private static final class Ssdp {
    final String firstLine;
    final Map<String, String> headers = new HashMap<>();

    private Ssdp(String firstLine) {
      this.firstLine = firstLine;
    }

    static Ssdp parse(DatagramPacket packet) {
      String text = new String(packet.getData(), packet.getOffset(), packet.getLength(),
          StandardCharsets.UTF_8);
      String[] lines = text.split("\r?\n");
      if (lines.length == 0) {
        return null;
      }
      Ssdp msg = new Ssdp(lines[0].trim());
      for (int i = 1; i < lines.length; i++) {
        String line = lines[i];
        int colon = line.indexOf(':');
        if (colon < 0) {
          continue;
        }
        String name = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
        msg.headers.putIfAbsent(name, line.substring(colon + 1).trim());
      }
      return msg;
    }

    boolean isSearch() {
      String[] parts = firstLine.split("\\s+");
      return parts.length >= 1 && parts[0].equalsIgnoreCase("M-SEARCH");
    }

    String header(String name) {
      return headers.get(name.toLowerCase(Locale.ROOT));
    }
  }

  // ---------------------------------------------------------------- TCP server

  private void acceptLoop() {
    while (!closed && !server.isClosed()) {
      final Socket s;
      try {
        s = server.accept();
      } catch (IOException e) {
        if (closed || server.isClosed()) {
          return;
        }
        pause();
        continue;
      } catch (RuntimeException e) {
        pause();
        continue;
      }
      connections.add(s);
      try {
        handlers.execute(() -> serve(s));
      } catch (RuntimeException e) {
        connections.remove(s);
        closeQuietly(s);
      }
    }
  }

  private void serve(Socket s) {
    try {
      s.setSoTimeout(READ_TIMEOUT_MS);
      InputStream in = s.getInputStream();
      OutputStream out = s.getOutputStream();
      handleRequest(in, out);
      out.flush();
      // Half-close, then read whatever the client still sends (e.g. the extra line separator
      // after the blank line) until it closes, so closing does not reset the connection before
      // the client has read the answer.
      s.shutdownOutput();
      s.setSoTimeout(DRAIN_TIMEOUT_MS);
      byte[] sink = new byte[1024];
      while (in.read(sink) >= 0) {
        // discard
      }
    } catch (Exception | StackOverflowError e) {
      // A malformed request or a dropped connection only ends this connection.
    } finally {
      connections.remove(s);
      closeQuietly(s);
    }
  }

  private void handleRequest(InputStream in, OutputStream out) throws IOException {
    String requestLine = readLine(in);
    if (requestLine == null) {
      return; // connection closed without a request
    }
    while (requestLine.isEmpty()) { // tolerate leading empty lines
      requestLine = readLine(in);
      if (requestLine == null) {
        return;
      }
    }
    Map<String, String> headers = new LinkedHashMap<>();
    for (int i = 0; ; i++) {
      String line = readLine(in);
      if (line == null || line.isEmpty()) {
        break;
      }
      if (i >= MAX_HEADERS) {
        throw new IOException("too many headers");
      }
      int colon = line.indexOf(':');
      if (colon > 0) {
        headers.putIfAbsent(line.substring(0, colon).trim().toLowerCase(Locale.ROOT),
            line.substring(colon + 1).trim());
      }
    }

    int firstSpace = requestLine.indexOf(' ');
    int lastSpace = requestLine.lastIndexOf(' ');
    if (firstSpace <= 0 || lastSpace <= firstSpace) {
      bad(requestLine, out, notFound());
      return;
    }
    String method = requestLine.substring(0, firstSpace);
    // Everything between the method and the version, so a key may itself contain spaces.
    String target = requestLine.substring(firstSpace + 1, lastSpace);
    String path = pathOf(target);

    if (method.equals("GET") && path.equals("/description.xml")) {
      record("GET /description.xml");
      write(out, xmlResponse(deviceDescription(), "text/xml"));
      return;
    }

    if (method.equals("POST") && path.equals("/AVTransport/control")) {
      if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
        write(out, "HTTP/1.1 100 Continue\r\n\r\n");
      }
      String body = readBody(in, headers);
      String action = soapAction(headers.get("soapaction"));
      if (action.equals("SetAVTransportURI")) {
        record("SetAVTransportURI " + currentUri(body));
        write(out, xmlResponse(soapResponse(action), "text/xml; charset=\"utf-8\""));
      } else if (action.equals("Play")) {
        record("Play");
        write(out, xmlResponse(soapResponse(action), "text/xml; charset=\"utf-8\""));
      } else {
        bad(requestLine, out, notFound());
      }
      return;
    }

    if (method.equals("POST") && target.startsWith("/")) {
      int slash = target.indexOf('/', 1);
      if (slash > 0 && remoteFunctions().contains(target.substring(1, slash))) {
        record("POST " + target);
        write(out, "HTTP/1.1 200 OK\r\n\r\n");
      } else {
        bad(requestLine, out, "HTTP/1.1 400 Bad Command\r\n\r\n");
      }
      return;
    }

    bad(requestLine, out, notFound());
  }

  private void bad(String requestLine, OutputStream out, String response) throws IOException {
    record("BAD " + requestLine);
    write(out, response);
  }

  private static String notFound() {
    return "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n";
  }

  /** The values of RemoteCommands' String fields, read now (the fields are not final). */
  private static Set<String> remoteFunctions() {
    Set<String> names = new HashSet<>();
    for (Field f : RemoteCommands.class.getFields()) {
      if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
        try {
          Object v = f.get(null);
          if (v != null) {
            names.add((String) v);
          }
        } catch (IllegalAccessException e) {
          // public field: not expected
        }
      }
    }
    return names;
  }

  /** Path part of a request target: no query, and no scheme/authority for absolute targets. */
  private static String pathOf(String target) {
    String t = target;
    int scheme = t.indexOf("://");
    if (scheme > 0 && !t.startsWith("/")) {
      int slash = t.indexOf('/', scheme + 3);
      t = slash < 0 ? "/" : t.substring(slash);
    }
    int q = t.indexOf('?');
    return q < 0 ? t : t.substring(0, q);
  }

  /** Reads one line (LF or CRLF terminated), decoded as UTF-8; null at end of stream. */
  private static String readLine(InputStream in) throws IOException {
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    int c;
    while ((c = in.read()) >= 0) {
      if (c == '\n') {
        break;
      }
      if (buf.size() >= MAX_LINE) {
        throw new IOException("line too long");
      }
      buf.write(c);
    }
    if (c < 0 && buf.size() == 0) {
      return null;
    }
    byte[] b = buf.toByteArray();
    int len = b.length;
    if (len > 0 && b[len - 1] == '\r') {
      len--;
    }
    return new String(b, 0, len, StandardCharsets.UTF_8);
  }

  private static String readBody(InputStream in, Map<String, String> headers) throws IOException {
    String te = headers.get("transfer-encoding");
    if (te != null && te.toLowerCase(Locale.ROOT).contains("chunked")) {
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      while (true) {
        String sizeLine = readLine(in);
        if (sizeLine == null) {
          break;
        }
        int semi = sizeLine.indexOf(';');
        String hex = (semi < 0 ? sizeLine : sizeLine.substring(0, semi)).trim();
        int size = hex.isEmpty() ? 0 : Integer.parseInt(hex, 16);
        if (size <= 0) {
          String trailer;
          while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
            // skip trailers
          }
          break;
        }
        if (body.size() + size > MAX_BODY) {
          throw new IOException("body too large");
        }
        body.write(readFully(in, size));
        readLine(in); // CRLF after the chunk
      }
      return body.toString(StandardCharsets.UTF_8);
    }
    String cl = headers.get("content-length");
    if (cl == null) {
      return "";
    }
    int length = Integer.parseInt(cl.trim());
    if (length < 0 || length > MAX_BODY) {
      throw new IOException("bad Content-Length");
    }
    return new String(readFully(in, length), StandardCharsets.UTF_8);
  }

  private static byte[] readFully(InputStream in, int length) throws IOException {
    byte[] b = new byte[length];
    int off = 0;
    while (off < length) {
      int n = in.read(b, off, length - off);
      if (n < 0) {
        throw new IOException("body cut short");
      }
      off += n;
    }
    return b;
  }

  private static void write(OutputStream out, String text) throws IOException {
    out.write(text.getBytes(StandardCharsets.UTF_8));
    out.flush();
  }

  private static String xmlResponse(String xml, String contentType) {
    byte[] body = xml.getBytes(StandardCharsets.UTF_8);
    return "HTTP/1.1 200 OK\r\n"
        + "Content-Type: " + contentType + "\r\n"
        + "Content-Length: " + body.length + "\r\n"
        + "Connection: close\r\n"
        + "EXT:\r\n"
        + "Server: " + SERVER + "\r\n"
        + "\r\n"
        + xml;
  }

  // ---------------------------------------------------------------- UPnP documents

  private String deviceDescription() {
    return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n"
        + "<root xmlns=\"urn:schemas-upnp-org:device-1-0\">\r\n"
        + "  <specVersion><major>1</major><minor>0</minor></specVersion>\r\n"
        + "  <device>\r\n"
        + "    <deviceType>" + MEDIA_RENDERER + "</deviceType>\r\n"
        + "    <friendlyName>" + escapeXml(friendlyName) + "</friendlyName>\r\n"
        + "    <manufacturer>Stand-in</manufacturer>\r\n"
        + "    <modelDescription>TV stand-in</modelDescription>\r\n"
        + "    <modelName>TV stand-in</modelName>\r\n"
        + "    <modelNumber>1</modelNumber>\r\n"
        + "    <UDN>" + udn + "</UDN>\r\n"
        + "    <serviceList>\r\n"
        + service(AV_TRANSPORT, "urn:upnp-org:serviceId:AVTransport", "AVTransport")
        + service(CONTENT_DIRECTORY, "urn:upnp-org:serviceId:ContentDirectory", "ContentDirectory")
        + "    </serviceList>\r\n"
        + "  </device>\r\n"
        + "</root>\r\n";
  }

  private static String service(String type, String id, String name) {
    return "      <service>\r\n"
        + "        <serviceType>" + type + "</serviceType>\r\n"
        + "        <serviceId>" + id + "</serviceId>\r\n"
        + "        <SCPDURL>/" + name + "/scpd.xml</SCPDURL>\r\n"
        + "        <controlURL>/" + name + "/control</controlURL>\r\n"
        + "        <eventSubURL>/" + name + "/event</eventSubURL>\r\n"
        + "      </service>\r\n";
  }

  private static String soapResponse(String action) {
    return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n"
        + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
        + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">"
        + "<s:Body><u:" + action + "Response xmlns:u=\"" + AV_TRANSPORT + "\"></u:" + action
        + "Response></s:Body></s:Envelope>\r\n";
  }

  /** "\"urn:...:AVTransport:1#Play\"" -> "Play"; "" when absent or without '#'. */
  private static String soapAction(String header) {
    if (header == null) {
      return "";
    }
    String h = header.trim();
    if (h.length() >= 2 && h.startsWith("\"") && h.endsWith("\"")) {
      h = h.substring(1, h.length() - 1).trim();
    }
    int hash = h.lastIndexOf('#');
    return hash < 0 ? "" : h.substring(hash + 1).trim();
  }

  private static final Pattern CURRENT_URI = Pattern.compile(
      "<(?:[\\w.-]+:)?CurrentURI(?:\\s[^>]*)?>(.*?)</(?:[\\w.-]+:)?CurrentURI\\s*>",
      Pattern.DOTALL);

  private static String currentUri(String body) {
    Matcher m = CURRENT_URI.matcher(body);
    if (!m.find()) {
      return "";
    }
    String v = m.group(1).trim();
    if (v.startsWith("<![CDATA[") && v.endsWith("]]>")) {
      return v.substring(9, v.length() - 3);
    }
    return unescapeXml(v);
  }

  private static final Pattern ENTITY = Pattern.compile("&(#x[0-9a-fA-F]+|#[0-9]+|amp|lt|gt|quot|apos);");

  private static String unescapeXml(String s) {
    Matcher m = ENTITY.matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      String e = m.group(1);
      String r;
      switch (e) {
        case "amp": r = "&"; break;
        case "lt": r = "<"; break;
        case "gt": r = ">"; break;
        case "quot": r = "\""; break;
        case "apos": r = "'"; break;
        default:
          try {
            int cp = e.startsWith("#x") ? Integer.parseInt(e.substring(2), 16)
                : Integer.parseInt(e.substring(1));
            r = new String(Character.toChars(cp));
          } catch (IllegalArgumentException ex) {
            r = m.group();
          }
      }
      m.appendReplacement(sb, Matcher.quoteReplacement(r));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  private static String escapeXml(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;").replace("'", "&apos;");
  }

  // ---------------------------------------------------------------- helpers

  private void record(String line) {
    received.add(line);
    System.out.println("TV: " + line);
  }

  private static boolean isLoopback(InetAddress a) {
    return a != null && a.isLoopbackAddress();
  }

  private void pause() {
    try {
      Thread.sleep(50);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  private static Thread daemon(String name, Runnable r) {
    Thread t = new Thread(r, name);
    t.setDaemon(true);
    return t;
  }

  private static ThreadFactory daemonThreads(String prefix) {
    AtomicInteger n = new AtomicInteger();
    return r -> daemon(prefix + "-" + n.incrementAndGet(), r);
  }

  private void leaveQuietly(MulticastSocket s) {
    if (s == null || s.isClosed()) {
      return;
    }
    try {
      s.leaveGroup(new InetSocketAddress(group, s.getLocalPort()), loInterface);
    } catch (IOException | RuntimeException e) {
      // closing anyway
    }
  }

  private static void closeQuietly(AutoCloseable c) {
    if (c == null) {
      return;
    }
    try {
      c.close();
    } catch (Exception e) {
      // ignore
    }
  }
}
