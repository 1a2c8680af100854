/*
 * Stand-in for the BungeeCord proxy, the host program that loads this plugin; no registry here
 * serves it. It does the host's part and no more: it loads plugins/ through the real
 * bungeecord-api, keeps servers and the players logged in from its console, fires the API's events
 * and runs scheduled tasks on a clock that the console can move forward. It also stands in for
 * the account lookup (Mojang's profile API) with a small HTTP server on 127.0.0.1.
 *
 * Console, one line each: join <name> [<ping ms>] [<permission> ...] | <name> /<command line> |
 * quit <name> | ping | account <name> | skip <minutes> | stop
 */
package net.md_5.bungee;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.event.PreLoginEvent;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.event.ServerSwitchEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.ScheduledTask;
import net.md_5.bungee.api.scheduler.TaskScheduler;

public class BungeeCord extends ProxyServer {

    private final Logger logger = Logger.getLogger("BungeeCord");
    private final PluginManager pluginManager = new PluginManager(this);
    private final Scheduler scheduler = new Scheduler();
    private final Map<String, ServerInfo> servers = new LinkedHashMap<>();
    private final Map<String, Player> players = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, String> accounts = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, List<String>> received = Collections.synchronizedMap(new HashMap<>());
    private final List<String> printed = Collections.synchronizedList(new ArrayList<>());

    public static void main(String[] args) throws IOException {
        BungeeCord host = start(args.length > 0 ? args : new String[] {"Lobby", "Game"});
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            host.execute(line);
        }
        host.stop();
    }

    public static BungeeCord getInstance() {
        return (BungeeCord) ProxyServer.getInstance();
    }

    /** Starts the host in the working directory: serves the accounts, loads and enables plugins/. */
    public static BungeeCord start(String... serverNames) throws IOException {
        BungeeCord host = new BungeeCord();
        for (String name : serverNames) {
            host.servers.put(name.toLowerCase(), of(ServerInfo.class, "getName", name));
        }
        ProxyServer.setInstance(host);
        host.serveAccounts();
        host.getPluginsFolder().mkdirs();
        host.pluginManager.detectPlugins(host.getPluginsFolder());
        host.pluginManager.loadPlugins();
        host.pluginManager.enablePlugins();
        Thread clock = new Thread(host.scheduler::loop, "Scheduler");
        clock.setDaemon(true);
        clock.start();
        return host;
    }

    private BungeeCord() {
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                StringWriter trace = new StringWriter();
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(new PrintWriter(trace));
                }
                print(new SimpleFormatter().formatMessage(record) + (record.getThrown() == null ? "" : "\n" + trace));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    /** Runs one console line. */
    public void execute(String line) {
        String[] words = line.trim().split("\\s+");
        if (words.length == 2 && words[0].equals("quit")) {
            Player player = players.get(words[1].toLowerCase());
            if (player != null) {
                leave(player, "quits");
            }
        } else if (words.length >= 2 && words[0].equals("join")) {
            boolean hasPing = words.length > 2 && words[2].matches("\\d+");
            join(words[1], hasPing ? Integer.parseInt(words[2]) : 0,
                    Arrays.asList(words).subList(hasPing ? 3 : 2, words.length));
        } else if (words.length == 2 && words[0].equals("account")) {
            accounts.put(words[1].toLowerCase(), words[1]);
            print("account " + words[1] + " exists");
        } else if (words.length == 2 && words[0].equals("skip") && words[1].matches("\\d+")) {
            scheduler.skip(TimeUnit.MINUTES.toMillis(Long.parseLong(words[1])));
            print("the clock moved " + words[1] + " minutes on");
        } else if (line.trim().equals("ping")) {
            ping();
        } else if (words.length >= 2 && words[1].startsWith("/")) {
            Player player = players.get(words[0].toLowerCase());
            String command = line.trim().substring(words[0].length()).trim().substring(1);
            if (player == null) {
                print(words[0] + " is not online");
            } else if (!pluginManager.dispatchCommand(player.self, command)) {
                tell(player.name, "unknown command: /" + command);
            }
        } else if (!line.trim().isEmpty()) {
            print("unknown console line: " + line);
        }
    }

    /** Every line printed so far. */
    public List<String> printed() {
        synchronized (printed) {
            return new ArrayList<>(printed);
        }
    }

    /** What the named player received so far, one entry per printed line, without the name. */
    public List<String> received(String name) {
        List<String> lines = received.get(name.toLowerCase());
        if (lines == null) {
            return new ArrayList<>();
        }
        synchronized (lines) {
            return new ArrayList<>(lines);
        }
    }

    private void join(String name, int ping, List<String> permissions) {
        PendingConnection connection = of(PendingConnection.class, "getName", name);
        // Unlike the real proxy, no LoginEvent is fired between this pre-login and the
        // PostLoginEvent.
        PreLoginEvent login = pluginManager.callEvent(new PreLoginEvent(connection, (result, error) -> { }));
        if (login.isCancelled()) {
            tell(name, "refused: " + text(login.getCancelReasonComponents()));
            return;
        }
        Player player = new Player(name, ping, new HashSet<>(permissions));
        players.put(name.toLowerCase(), player);
        accounts.put(name.toLowerCase(), name);
        pluginManager.callEvent(new PostLoginEvent(player.self));
        // Joins always land on the first listed server with reason PLUGIN, whereas the real proxy
        // asks its reconnect handler and server priorities and uses reason JOIN_PROXY.
        connect(player, servers.values().iterator().next());
    }

    private void connect(Player player, ServerInfo target) {
        if (target == player.server || target == player.connecting) {
            tell(player.name, "connect to " + target.getName() + " refused: already there");
            return;
        }
        ServerConnectEvent connect = pluginManager.callEvent(
                new ServerConnectEvent(player.self, target, ServerConnectEvent.Reason.PLUGIN));
        if (connect.isCancelled()) {
            return;
        }
        target = connect.getTarget();
        player.connecting = target;
        pluginManager.callEvent(new ServerConnectedEvent(player.self, of(Server.class, "getInfo", target)));
        player.connecting = null;
        if (players.get(player.name.toLowerCase()) == player) {
            ServerInfo from = player.server;
            player.server = target;
            tell(player.name, "moves to " + target.getName());
            pluginManager.callEvent(new ServerSwitchEvent(player.self, from));
        }
    }

    private void leave(Player player, String how) {
        if (players.get(player.name.toLowerCase()) != player) {
            return;
        }
        tell(player.name, how);
        pluginManager.callEvent(new PlayerDisconnectEvent(player.self));
        players.remove(player.name.toLowerCase());
    }

    private void ping() {
        ServerPing response = new ServerPing(new ServerPing.Protocol(getName() + " " + getGameVersion(), getProtocolVersion()),
                new ServerPing.Players(1, players.size(), null), "A BungeeCord server", (String) null);
        ProxyPingEvent event = pluginManager.callEvent(new ProxyPingEvent(of(PendingConnection.class), response, (result, error) -> { }));
        response = event.getResponse();
        print("ping motd: " + text(response.getDescriptionComponent()));
        print("ping players: " + response.getPlayers().getOnline() + "/" + response.getPlayers().getMax());
        print("ping version: " + text(response.getVersion().getName()));
    }

    /** Answers GET <base><name> for known accounts as the profile API does, 204 for others. */
    private void serveAccounts() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "/users/profiles/minecraft/";
        http.createContext(base, exchange -> {
            String name = accounts.get(exchange.getRequestURI().getPath().substring(base.length()).toLowerCase());
            if (name == null) {
                exchange.sendResponseHeaders(204, -1);
            } else {
                byte[] body = ("{\"id\":\"" + offlineId(name).toString().replace("-", "") + "\",\"name\":\"" + name + "\"}")
                        .getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        http.start();
        if (System.getProperty("uuidfetcher.url") == null) {
            System.setProperty("uuidfetcher.url", "http://127.0.0.1:" + http.getAddress().getPort() + base);
        }
    }

    private static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private void print(String line) {
        printed.add(line);
        System.out.println(line);
    }

    private void tell(String name, String text) {
        received.computeIfAbsent(name.toLowerCase(), key -> Collections.synchronizedList(new ArrayList<>())).add(text);
        print("[" + name + "] " + text);
    }

    /** Text without colour codes, a click shown as [click: command], lines joined by " | ". */
    private static String text(Object message) {
        StringBuilder text = new StringBuilder();
        if (message instanceof BaseComponent) {
            BaseComponent component = (BaseComponent) message;
            text.append(component.toPlainText());
            if (component.getClickEvent() != null) {
                text.append(" [click: ").append(component.getClickEvent().getValue()).append("]");
            }
        } else if (message instanceof BaseComponent[]) {
            for (BaseComponent component : (BaseComponent[]) message) {
                text.append(text(component));
            }
        } else {
            text.append(message);
        }
        List<String> lines = new ArrayList<>();
        for (String line : ChatColor.stripColor(text.toString()).split("\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        return String.join(" | ", lines);
    }

    /** An object of an API interface that answers the named methods with fixed values and throws on the rest. */
    private static <T> T of(Class<T> type, Object... answers) {
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i < answers.length; i += 2) {
            values.put((String) answers[i], answers[i + 1]);
        }
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (self, method, args) -> values.containsKey(method.getName()) ? values.get(method.getName())
                        : identity(self, method, args, String.valueOf(values.get("getName")))));
    }

    private static Object identity(Object self, Method method, Object[] args, String name) {
        switch (method.getName()) {
            case "equals":
                return self == args[0];
            case "hashCode":
                return System.identityHashCode(self);
            case "toString":
                return name;
            default:
                throw new UnsupportedOperationException(method.toString());
        }
    }

    /** A player logged in from the console, as the plugin sees it through ProxiedPlayer. */
    private final class Player implements InvocationHandler {
        final String name;
        final int ping;
        final Set<String> permissions;
        final ProxiedPlayer self;
        volatile ServerInfo server;
        volatile ServerInfo connecting;

        Player(String name, int ping, Set<String> permissions) {
            this.name = name;
            this.ping = ping;
            this.permissions = permissions;
            this.self = (ProxiedPlayer) Proxy.newProxyInstance(ProxiedPlayer.class.getClassLoader(),
                    new Class<?>[] {ProxiedPlayer.class}, this);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            switch (method.getName()) {
                case "getName":
                    return name;
                case "getUniqueId":
                    return offlineId(name);
                case "hasPermission":
                    return permissions.contains(args[0]);
                case "getPing":
                    return ping;
                case "getServer":
                    return server == null ? null : of(Server.class, "getInfo", server);
                case "sendMessage":
                    tell(name, text(args[args.length - 1]));
                    return null;
                case "disconnect":
                    leave(this, "kicked: " + text(args[0]));
                    return null;
                case "setTabHeader":
                    tell(name, "tab header: " + text(args[0]));
                    tell(name, "tab footer: " + text(args[1]));
                    return null;
                case "connect":
                    if (args.length == 1 && args[0] instanceof ServerInfo) {
                        connect(this, (ServerInfo) args[0]);
                        return null;
                    }
                    // falls through: the other forms of connect are not stood in for
                default:
                    return identity(proxy, method, args, name);
            }
        }
    }

    /** Runs scheduled tasks one at a time on its own thread, by a clock that skip moves forward. */
    private final class Scheduler implements TaskScheduler {
        /**
         * Every task runs on this one thread in due order, so a slow task holds back the others,
         * whereas the real scheduler runs each on a pooled thread.
         */
        private final PriorityQueue<Task> queue = new PriorityQueue<>(Comparator.comparingLong((Task task) -> task.due));
        private long skipped;
        private boolean running;
        private int ids;

        private long now() {
            return System.currentTimeMillis() + skipped;
        }

        @Override
        public synchronized ScheduledTask schedule(Plugin owner, Runnable task, long delay, TimeUnit unit) {
            Task scheduled = new Task(++ids, task, now() + unit.toMillis(delay));
            queue.add(scheduled);
            notifyAll();
            return scheduled;
        }

        /** Moves the clock on and waits until every task that is due by then has run. */
        synchronized void skip(long millis) {
            skipped += millis;
            notifyAll();
            try {
                while (running || (!queue.isEmpty() && queue.peek().due <= now())) {
                    wait();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        void loop() {
            while (true) {
                Task task;
                synchronized (this) {
                    try {
                        while (queue.isEmpty() || queue.peek().due > now()) {
                            wait(queue.isEmpty() ? 0 : queue.peek().due - now());
                        }
                    } catch (InterruptedException e) {
                        return;
                    }
                    task = queue.poll();
                    running = true;
                }
                try {
                    task.task.run();
                } catch (RuntimeException e) {
                    logger.log(java.util.logging.Level.WARNING, "Task " + task.id + " failed", e);
                } finally {
                    synchronized (this) {
                        running = false;
                        notifyAll();
                    }
                }
            }
        }

        @Override
        public void cancel(int id) {
            // Cancelling throws here, as do the other two cancel forms and ScheduledTask.cancel,
            // whereas the real scheduler stops the task from running.
            throw new UnsupportedOperationException();
        }

        @Override
        public void cancel(ScheduledTask task) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int cancel(Plugin plugin) {
            throw new UnsupportedOperationException();
        }

        @Override
        public ScheduledTask runAsync(Plugin owner, Runnable task) {
            // Throws here, whereas the real scheduler runs the task at once on another thread.
            throw new UnsupportedOperationException();
        }

        @Override
        public ScheduledTask schedule(Plugin owner, Runnable task, long delay, long period, TimeUnit unit) {
            // Repeating tasks throw here; the real scheduler runs the task after the delay and
            // then again every period.
            throw new UnsupportedOperationException();
        }

        @Override
        public Unsafe unsafe() {
            throw new UnsupportedOperationException();
        }
    }

    private static final class Task implements ScheduledTask {
        final int id;
        final Runnable task;
        final long due;

        Task(int id, Runnable task, long due) {
            this.id = id;
            this.task = task;
            this.due = due;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public Plugin getOwner() {
            // The owning plugin is not kept here, so this throws where the real task returns it.
            throw new UnsupportedOperationException();
        }

        @Override
        public Runnable getTask() {
            return task;
        }

        @Override
        public void cancel() {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public String getName() {
        return "BungeeCord";
    }

    @Override
    public String getVersion() {
        // Throws here; the real proxy returns its own version string.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getGameVersion() {
        // Fixed here, as is the protocol number below; the real proxy reports the versions it
        // supports.
        return "1.16";
    }

    @Override
    public int getProtocolVersion() {
        return 754;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Collection<ProxiedPlayer> getPlayers() {
        List<ProxiedPlayer> online = new ArrayList<>();
        synchronized (players) {
            for (Player player : players.values()) {
                online.add(player.self);
            }
        }
        return online;
    }

    @Override
    public ProxiedPlayer getPlayer(String name) {
        Player player = players.get(name.toLowerCase());
        return player == null ? null : player.self;
    }

    @Override
    public ServerInfo getServerInfo(String name) {
        return servers.get(name.toLowerCase());
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public File getPluginsFolder() {
        return new File("plugins");
    }

    @Override
    public TaskScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public void broadcast(BaseComponent message) {
        for (ProxiedPlayer player : getPlayers()) {
            player.sendMessage(message);
        }
    }

    @Override
    public Collection<String> getDisabledCommands() {
        // Always empty here; the real proxy returns the commands disabled in its configuration.
        return Collections.emptyList();
    }

    @Override
    public ProxyConfig getConfig() {
        // Only isLogCommands answers, with false; every other ProxyConfig getter throws, unlike
        // the real proxy's configuration.
        return of(ProxyConfig.class, "isLogCommands", false);
    }

    /** Disables the plugins and exits. */
    @Override
    public void stop() {
        for (Plugin plugin : pluginManager.getPlugins()) {
            plugin.onDisable();
        }
        System.exit(0);
    }

    @Override
    public String getTranslation(String name, Object... args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ProxiedPlayer getPlayer(UUID uuid) {
        // Throws here; the real proxy returns the online player with that unique id, or null.
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, ServerInfo> getServers() {
        // Throws here; the real proxy returns its configured servers by name.
        throw new UnsupportedOperationException();
    }

    @Override
    public ConfigurationAdapter getConfigurationAdapter() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setConfigurationAdapter(ConfigurationAdapter adapter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ReconnectHandler getReconnectHandler() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setReconnectHandler(ReconnectHandler handler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void stop(String reason) {
        // Throws here; the real proxy shuts down and disconnects players with the given reason.
        throw new UnsupportedOperationException();
    }

    @Override
    public void registerChannel(String channel) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unregisterChannel(String channel) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<String> getChannels() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommandSender getConsole() {
        // Throws here; the real proxy returns its console command sender.
        throw new UnsupportedOperationException();
    }

    @Override
    public int getOnlineCount() {
        // Throws here; the real proxy returns the number of players online.
        throw new UnsupportedOperationException();
    }

    @Override
    public void broadcast(String message) {
        // Throws here, as does the varargs form below; the real proxy sends the message to every
        // online player.
        throw new UnsupportedOperationException();
    }

    @Override
    public void broadcast(BaseComponent... message) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<ProxiedPlayer> matchPlayer(String match) {
        // Throws here; the real proxy returns the online players whose names match.
        throw new UnsupportedOperationException();
    }

    @Override
    public Title createTitle() {
        // Throws here; the real proxy returns a new title to fill in and send.
        throw new UnsupportedOperationException();
    }
}
