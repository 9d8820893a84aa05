/*
 * Stand-in for the insurer's servers, which are not here: a small working replacement on the JDK's
 * HTTP server. It answers the paths and operations that the app calls (the SOAP services under
 * /ws/ by the element under soapenv:Body, the JSON gateways by the last segment of the path),
 * keeps its state in memory, seeded from a plain data file (stubs/backend/data.json), and does
 * each operation's work on that state. SMS codes and mails that the servers would send are kept
 * in an outbox, where a test reads them as the phone's owner would.
 *
 * Run: java -cp <test class path> backend.Backend [port] [data file]
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

public final class Backend {

    public static final String DATA_FILE = "stubs/backend/data.json";

    /** An operation: the work it does on the state, and its reply. */
    interface Operation {
        String answer(Call call) throws Unauthorized;
    }

    /** A post-login call without a valid session: answered with HTTP 401. */
    static final class Unauthorized extends Exception {
    }

    /** The state, as read from the data file and changed by the operations since. */
    final JsonObject data;
    /** token → user name of the logged-in users, one session per user. */
    final Map<String, String> sessions = new HashMap<>();
    /** mobile number → the SMS code last sent to it; and the numbers whose code was entered. */
    final Map<String, String> otpCodes = new HashMap<>();
    final Set<String> verifiedMobiles = new HashSet<>();
    /** The SMS codes and mails that were sent: {recipient, text}. */
    final List<String[]> outbox = new ArrayList<>();

    private final Map<String, Operation> operations = new HashMap<>();
    private HttpServer server;

    public Backend(JsonObject data) {
        this.data = data;
        fillDates(data);
        PreLogin.register(this);
        PostLogin.register(this);
        Otp.register(this);
        HomeCards.register(this);
        Profile.register(this);
        Contact.register(this);
        Locator.register(this);
        ClaimTracker.register(this);
        Medical.register(this);
        Dawae.register(this);
        Motor.register(this);
        Travel.register(this);
        Malpractice.register(this);
        ECardTelemedicine.register(this);
        MotorPurchase.register(this);
    }

    void operation(String name, Operation operation) {
        operations.put(name, operation);
    }

    /** An operation whose name another service uses too: chosen where the request's path holds pathPart. */
    void operation(String pathPart, String name, Operation operation) {
        operations.put(pathPart + " " + name, operation);
    }

    private Operation operationFor(Call call) {
        for (Map.Entry<String, Operation> entry : operations.entrySet()) {
            String[] key = entry.getKey().split(" ");
            if (key.length == 2 && key[1].equals(call.operation) && call.path.contains(key[0])) {
                return entry.getValue();
            }
        }
        return operations.get(call.operation);
    }

    /** Starts a backend seeded from the data file on 127.0.0.1 at the port (0: a free one). */
    public static Backend start(int port, Path dataFile) throws IOException {
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        Backend backend = new Backend(new JsonParser().parse(text).getAsJsonObject());
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public static Backend start() throws IOException {
        return start(0, Paths.get(DATA_FILE));
    }

    /** The address the app's requests are sent to, e.g. http://127.0.0.1:8080. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS or mail sent to this mobile number or address, or null. */
    public synchronized String lastMessageTo(String recipient) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i)[0].equals(recipient)) {
                return outbox.get(i)[1];
            }
        }
        return null;
    }

    /** The user of this user name as the backend holds it now (password, …), or null. */
    public synchronized JsonObject user(String username) {
        return find("users", "username", username);
    }

    /** The travel quotation of this number as the backend keeps it, or null. */
    public synchronized JsonObject travelQuotation(String number) {
        return find("travelQuotations", "QuotationNumber", number);
    }

    /** The Sadad bills issued so far, as the backend holds them. */
    public synchronized JsonArray sadadBills() {
        return list("sadadBills");
    }

    /** The medicine requests kept so far, a row for each medicine, as the backend holds them. */
    public synchronized JsonArray dawaeHistory() {
        return list("dawaeHistory");
    }

    void send(String recipient, String text) {
        outbox.add(new String[]{recipient, text});
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String reply;
        String type;
        try {
            Call call = new Call(this, exchange, path, new String(body, StandardCharsets.UTF_8));
            Operation operation = operationFor(call);
            if (operation == null) {
                status = 404;
                reply = "no operation " + call.operation + " at " + path;
                type = "text/plain";
            } else {
                reply = operation.answer(call);
                type = call.soap ? "text/xml; charset=utf-8" : "application/json; charset=utf-8";
            }
        } catch (Unauthorized e) {
            status = 401;
            reply = "";
            type = "text/plain";
        } catch (Exception e) {
            status = 500;
            reply = String.valueOf(e);
            type = "text/plain";
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** One request: its operation, its arguments and the caller's session. */
    static final class Call {
        final Backend backend;
        final String path;
        final boolean soap;
        final String operation;
        /** SOAP: the operation's argument element (arg0, sendOTP_in, …). */
        final Element arguments;
        /** JSON: the request body. */
        final JsonObject json;
        private final HttpExchange exchange;

        Call(Backend backend, HttpExchange exchange, String path, String body) throws Exception {
            this.backend = backend;
            this.exchange = exchange;
            this.path = path;
            String text = body.trim();
            soap = text.startsWith("<");
            if (soap) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                Document document = factory.newDocumentBuilder()
                        .parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
                Element envelopeBody = child(document.getDocumentElement(), "Body");
                Element function = firstChild(envelopeBody);
                operation = function.getLocalName();
                arguments = firstChild(function);
                json = null;
            } else {
                operation = path.substring(path.lastIndexOf('/') + 1);
                arguments = null;
                json = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
            }
        }

        /** The text of an argument, or null when it was not sent. */
        String arg(String name) {
            return Backend.text(arguments, name);
        }

        /** JSON: the request object under this name, or an empty one. */
        JsonObject request(String name) {
            JsonElement inner = json.get(name);
            return inner != null && inner.isJsonObject() ? inner.getAsJsonObject() : new JsonObject();
        }

        /** The Arabic text when the request asks for Arabic ("A", "AR", "2" or "ar"). */
        String text(String english, String arabic) {
            String lang = arg("langCode") != null ? arg("langCode") : arg("language");
            return lang != null && (lang.equalsIgnoreCase("A") || lang.equalsIgnoreCase("AR") || lang.equals("2"))
                    ? arabic : english;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The logged-in user that the headers name (Authorization: Bearer token, userID). */
        JsonObject user() throws Unauthorized {
            String authorization = header("Authorization");
            String userId = header("userID");
            if (authorization == null || !authorization.startsWith("Bearer ")) {
                throw new Unauthorized();
            }
            String username = backend.sessions.get(authorization.substring("Bearer ".length()));
            JsonObject user = username == null ? null : backend.find("users", "username", username);
            if (user == null || (userId != null && !URLDecoder.decode(userId, StandardCharsets.UTF_8).equals(str(user, "userID")))) {
                throw new Unauthorized();
            }
            return user;
        }
    }

    static Element child(Element parent, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && localName.equals(((Element) node).getLocalName())) {
                return (Element) node;
            }
        }
        return null;
    }

    /** The text of the child element with this local name, or null. */
    static String text(Element parent, String localName) {
        Element element = parent == null ? null : child(parent, localName);
        return element == null ? null : element.getTextContent();
    }

    static List<Element> children(Element parent, String localName) {
        List<Element> list = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && localName.equals(((Element) node).getLocalName())) {
                list.add((Element) node);
            }
        }
        return list;
    }

    static Element firstChild(Element parent) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        return null;
    }

    // ---- the state

    JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /**
     * Replaces every "today+N" / "today-N" value with that day, written as the policies' dates are,
     * so that days left and date ranges hold whichever day the backend starts.
     */
    static void fillDates(JsonElement element) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                fillDates(item);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonPrimitive() && value.getAsString().matches("today[+-]\\d+")) {
                    LocalDate day = LocalDate.now().plusDays(Long.parseLong(value.getAsString().substring(5).replace("+", "")));
                    entry.setValue(new JsonPrimitive(day + "T00:00:00+0300"));
                } else {
                    fillDates(value);
                }
            }
        }
    }

    /** The first entry of a list whose field equals the value (case-insensitive), or null. */
    JsonObject find(String listName, String field, String value) {
        for (JsonElement element : list(listName)) {
            if (value != null && value.equalsIgnoreCase(str(element.getAsJsonObject(), field))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The policy of this number if the user holds it, else null. */
    JsonObject policyOf(JsonObject user, String policyNumber) {
        JsonObject policy = find("policies", "s_PolicyNo", policyNumber);
        return policy != null && str(user, "customerID").equals(str(policy, "customerID")) ? policy : null;
    }

    /** Whether a date (yyyy-MM-dd…) lies within from..to (yyyy-MM-dd), either bound left out when empty. */
    static boolean inRange(String date, String from, String to) {
        String day = date == null || date.length() < 10 ? "" : date.substring(0, 10);
        return (from == null || from.isEmpty() || day.compareTo(from) >= 0)
                && (to == null || to.isEmpty() || day.compareTo(to) <= 0);
    }

    /** The entries of a list whose field equals the value. */
    List<JsonObject> all(String listName, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : list(listName)) {
            if (value != null && value.equalsIgnoreCase(str(element.getAsJsonObject(), field))) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    static String str(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    // ---- SOAP replies

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** &lt;name&gt;value&lt;/name&gt;, or nothing for a null value. */
    static String element(String name, Object value) {
        return value == null ? "" : "<" + name + ">" + escape(String.valueOf(value)) + "</" + name + ">";
    }

    /** The object's fields, each as an element, in the order given; absent ones are left out. */
    static String elements(JsonObject object, String... fields) {
        StringBuilder xml = new StringBuilder();
        for (String field : fields) {
            xml.append(element(field, str(object, field)));
        }
        return xml.toString();
    }

    static String envelope(String body) {
        return "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                + body + "</soapenv:Body></soapenv:Envelope>";
    }

    /** The reply of a pre- or post-login operation: {op}Response/return/data with its result. */
    static String reply(Call call, String resultCode, String description, String payload) {
        return envelope("<ns2:" + call.operation + "Response xmlns:ns2=\"http://services.example/\"><return><data>"
                + element("resultCode", resultCode) + element("resultDescription", description) + payload
                + "</data></return></ns2:" + call.operation + "Response>");
    }

    static String success(Call call, String payload) {
        return reply(call, "0", call.text("Success", "تمت العملية بنجاح"), payload);
    }

    static String failure(Call call, String english, String arabic) {
        return reply(call, "1", call.text(english, arabic), "");
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                Paths.get(args.length > 1 ? args[1] : DATA_FILE));
        System.out.println("Backend listening at " + backend.address());
    }
}
