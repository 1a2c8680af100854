/*
 * Acts as the BungeeCord plugin entry point. On enable it checks a remote page for a version
 * marker, creates config.yml and data.yml with defaults when they are missing, registers commands
 * and listeners (some only when config flags allow), and starts three self-rescheduling timer
 * jobs. The jobs and the registration step read config.yml from the plugin folder. The static
 * instance assigned first in onEnable is what the jobs pass to the scheduler and use to list
 * online players. The static Report list and update flag are shared state that other classes can
 * reach through this class.
 */
package main;

import commands.BanCommand;
import commands.BroadcastCommand;
import commands.CheckCommand;
import commands.ClearChat;
import commands.ConnectCommand;
import commands.Help;
import commands.InfoCMD;
import commands.JoinMe;
import commands.JumpCommand;
import commands.KickCommand;
import commands.ListCommand;
import commands.LobbyCommand;
import commands.MOTDCommand;
import commands.MSGCommand;
import commands.PartyCommand;
import commands.PingCommand;
import commands.ReportCommand;
import commands.ReportsCommand;
import commands.SlotCommand;
import commands.UnBanCommand;
import commands.WartungenCommand;
import commands.YTCommand;

import lanlator.BackF;
import lanlator.HilfeF;
import lanlator.LF;
import lanlator.LobbyF;
import lanlator.MuteF;
import lanlator.UnMuteF;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import listener.LoginListener;
import listener.NetworkJoin;
import listener.PingListener;
import listener.QuitListener;
import listener.ServerChangeListener;
import listener.TabListener;
import listener.WartungenListener;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class BungeeSystem extends Plugin {

    /**
     * Set at the start of onEnable and null until then; the scheduled jobs and getInstance depend
     * on it.
     */
    public static BungeeSystem bungeesystem;
    /**
     * Set to true by checkVersion when the fetched page lacks the version marker, which includes
     * the case where the fetch fails.
     */
    public static boolean UpdateVerfügbar = false;
    /**
     * Static list of players, shared across classes through the class itself.
     */
    public static ArrayList<ProxiedPlayer> Report = new ArrayList<>();

    @Override
    public void onEnable() {
        // Assigned before anything else because the jobs started below pass this static reference
        // to the scheduler and use it inside their runnables to list players.
        bungeesystem = this;
        checkVersion();
        // The config file must exist before registerContent loads it and decides which optional
        // commands to register; registerConfig creates it on first start.
        this.registerConfig();
        this.registerDataConfig();
        this.registerContent();
        this.JoinMeJob();
        this.ChatJob();
        this.BroadcastJob();
        startUPMessage();
    }

    private void checkVersion() {
        // ReadURL returns an empty string when the request fails, so an unreachable page also
        // takes the else branch and marks an update as available.
        String check = ReadURL("https://api.spigotmc.org");
        if (check.contains("1.4")) {
            getLogger().log(Level.INFO, "§aDas BungeeSystem ist aktuell");
        } else {
            getLogger().log(Level.INFO, "§cDas BungeeSystem ist veraltet lade dir hier die neue Version runter:");
            getLogger().log(Level.INFO, "§chttps://www.spigotmc.org");
            UpdateVerfügbar = true;
        }
    }

    /**
     * Fetches the whole body of the address as text, adding each line with a leading space, so
     * lines "a" and "b" give " a b". Errors are printed, not thrown: a malformed address returns
     * "", and a read that fails partway returns the lines read so far.
     */
    private static String ReadURL(String address) {
        String re = "";
        try {
            URL url = new URL(address);

            // The reader is closed however the read ends, which also releases the connection.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()))) {
                String line = null;
                while ((line = in.readLine()) != null) {
                    re = re + " " + line;
                }
            }

        } catch (MalformedURLException e) {
            System.out.println("MalformedURLException: " + e);
        } catch (IOException e) {
            System.out.println("IOException: " + e);
        }

        return re;

    }

    /**
     * Schedules itself again from inside its own run, which turns a one-shot two-second delay into
     * a task that repeats for the life of the plugin.
     */
    private void ChatJob() {
        BungeeCord.getInstance().getScheduler().schedule(bungeesystem, new Runnable() {
            @Override
            public void run() {

                for (ProxiedPlayer player : bungeesystem.getProxy().getPlayers()) {
                }
                ChatJob();
            }
        }, 2, TimeUnit.SECONDS);
    }

    private void startUPMessage() {
        getLogger().log(Level.INFO, "");
        getLogger().log(Level.INFO, "§8===================================");
        getLogger().log(Level.INFO, "");
        getLogger().log(Level.INFO, "§aDas BungeeSystem wurde aktiviert");
        getLogger().log(Level.INFO, "§c§lBeta Phase");
        getLogger().log(Level.INFO, "§7Version: §a1.0");
        getLogger().log(Level.INFO, "§7Entwickler: §aExampleDev");
        getLogger().log(Level.INFO, "");
        getLogger().log(Level.INFO, "§8===================================");
        getLogger().log(Level.INFO, "");
    }

    private void BroadcastJob() {
        BungeeCord.getInstance().getScheduler().schedule(bungeesystem, new Runnable() {
            @Override
            public void run() {
                // Runs every 10 minutes after enable. It re-reads config.yml from disk on every
                // run, so changes to the broadcast settings take effect without a restart.
                File file = new File("plugins//BungeeSystem//config.yml");
                try {
                    Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
                    // A message is picked only when Broadcast.Status is true; otherwise the run
                    // just saves the file and reschedules.
                    if (cfg.getBoolean("Broadcast.Status")) {
                        int msgsize = cfg.getInt("Broadcast.Anzahl");
                        // Math.random() lies in [0, 1), so this picks a number from 1 to Anzahl
                        // inclusive; with Anzahl 7, a draw of 0.5 gives (int)(3.5 + 1) = 4. An
                        // Anzahl of 0 always yields 1, and an Anzahl above 7 can give numbers that
                        // no branch below handles, so that run sends nothing.
                        int msg = (int) ((Math.random() * msgsize) + 1);

                        if (msg == 1) {
                            // The message is fetched inside the loop, once for each online player,
                            // though the key is the same every time.
                            for (ProxiedPlayer all : bungeesystem.getProxy().getPlayers()) {
                                String eins = cfg.getString("Broadcast.1");
                                // translateAlternateColorCodes turns each & colour code from the
                                // config into the section-sign form that the client renders.
                                all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', eins)));
                            }
                        }

                        if (msg == 2) {
                            for (ProxiedPlayer all : bungeesystem.getProxy().getPlayers()) {
                                String zwei = cfg.getString("Broadcast.2");
                                all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', zwei)));
                            }
                        }

                        if (msg == 3) {
                            for (ProxiedPlayer all : bungeesystem.getProxy().getPlayers()) {
                                String drei = cfg.getString("Broadcast.3");
                                all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', drei)));
                            }
                        }

                        if (msg == 4) {
                            for (ProxiedPlayer all : bungeesystem.getProxy().getPlayers()) {
                                String vier = cfg.getString("Broadcast.4");
                                all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', vier)));
                            }
                        }

                        if (msg == 5) {
                            for (ProxiedPlayer all : bungeesystem.getProxy().getPlayers()) {
                                String fünf = cfg.getString("Broadcast.5");
                                all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', fünf)));
                            }
                        }

                        if (msg == 6) {
                            for (ProxiedPlayer all : bungeesystem.getProxy().getPlayers()) {
                                String sechs = cfg.getString("Broadcast.6");
                                all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', sechs)));
                            }
                        }

                        if (msg == 7) {
                            for (ProxiedPlayer all : bungeesystem.getProxy().getPlayers()) {
                                String sieben = cfg.getString("Broadcast.7");
                                all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', sieben)));
                            }
                        }
                    }
                    // Writes the loaded configuration back to config.yml after every run that
                    // loaded it, whether or not a message was sent.
                    ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The job reschedules itself on every run, even one that failed, so turning
                    // Broadcast.Status on in the file starts the broadcasts again without a restart.
                    BroadcastJob();
                }
            }
        }, 10, TimeUnit.MINUTES);
    }

    /**
     * Every five minutes removes each online player from the static JoinMe.JoinMe collection, then
     * schedules the next run the same way the other jobs do.
     */
    private void JoinMeJob() {
        BungeeCord.getInstance().getScheduler().schedule(bungeesystem, new Runnable() {
            @Override
            public void run() {
                for (ProxiedPlayer all : bungeesystem.getProxy().getPlayers()) {
                    JoinMe.JoinMe.remove(all);
                }
                JoinMeJob();
            }
        }, 5, TimeUnit.MINUTES);
    }

    private void registerDataConfig() {
        try {
            // java.io.File collapses the double slashes, so this resolves to
            // plugins/BungeeSystem/data.yml relative to the proxy's working directory.
            File file = new File("plugins//BungeeSystem//data.yml");
            File ordner = new File("plugins//BungeeSystem");
            if (!ordner.exists()) {
                ordner.mkdirs();
            }
            // Only a missing file is seeded with Spieler set to 0; an existing data.yml is left
            // untouched.
            if (!file.exists()) {
                file.createNewFile();
                // The file is empty right after createNewFile, so loading it gives an empty
                // configuration to fill.
                Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
                cfg.set("Spieler", 0);
                ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the instance stored in onEnable, or null if called before the plugin is enabled.
     */
    public static BungeeSystem getInstance() {
        return bungeesystem;
    }

    private void registerConfig() {
        try {
            File file = new File("plugins//BungeeSystem//config.yml");
            File ordner = new File("plugins//BungeeSystem");
            if (!ordner.exists()) {
                ordner.mkdirs();
            }
            // Defaults are written only when config.yml does not exist yet, so keys added here
            // later are never added to a file created earlier.
            if (!file.exists()) {
                file.createNewFile();
                Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
                cfg.set("Autor", "ExampleDev");
                cfg.set("BungeCord", "ExampleTeam");

                cfg.set("Prefix", "&b&lBungee &8| &7");
                cfg.set("NetzwerkName", "Name.de");
                cfg.set("WartungenKick", "&cMomentan finden Wartungsarbeiten statt");
                cfg.set("NetzwerkVoll", "&cDas Spielerlimit ist erreicht");

                //DEFAULTS START
                cfg.set("Wartungen", false);
                cfg.set("Slots", 100);
                cfg.set("TS", "Name.de");
                cfg.set("Webseite", "Name.de");
                //DEFAULTS ENDE

                //Bool START
                cfg.set("Tab", true);
                cfg.set("ReportSystem", true);
                cfg.set("MSGSystem", true);
                //Bool ENDE

                //Bans START
                cfg.set("BanZeiten.Teaming", 4320);
                cfg.set("BanZeiten.Bugusing", 43200);
                //Bans END

                //Servernamen START
                cfg.set("HubServer", "Lobby");
                //Servernamen ENDE

                //Motd START
                cfg.set("Motd.1", "&bName.&7&lDE &8- &9Minigame Netzwerk &8- [&c1.8x &8- &c1.12&8]");
                cfg.set("Motd.2", "&cUNSER NETZWERK WURDE ERÖFFNET");
                //MOTD ENDE

                //Broadcast START
                cfg.set("Broadcast.Status", false);
                // Should match the number of Broadcast.N entries, since BroadcastJob picks N from
                // 1 to this value.
                cfg.set("Broadcast.Anzahl", 7);
                cfg.set("Broadcast.1", "&bINFO &8| ");
                cfg.set("Broadcast.2", "&bINFO &8| ");
                cfg.set("Broadcast.3", "&bINFO &8| ");
                cfg.set("Broadcast.4", "&bINFO &8| ");
                cfg.set("Broadcast.5", "&bINFO &8| ");
                cfg.set("Broadcast.6", "&bINFO &8| ");
                cfg.set("Broadcast.7", "&bINFO &8| &5Mache eine Party &5&l/party");
                //Broadcast ENDE

                //HELP & YT START
                cfg.set("YT.1", "&8&m=====================================================");
                cfg.set("YT.2", "&7Anforderungen &5&lYouTuber");
                cfg.set("YT.3", "&8- &71 Video über das Netzwerk");
                cfg.set("YT.4", "&8- &7min. 500 Abonnenten");
                cfg.set("YT.5", "&8- &71 Video monatlich von dem Netzwerk");
                cfg.set("YT.6", "");
                cfg.set("YT.7", "&7Anforderungen &6&lPremiumPlus");
                cfg.set("YT.8", "&8- &72 Video über das Netzwerk");
                cfg.set("YT.9", "&8- &7min. 250 Abonnenten");
                cfg.set("YT.10", "&8- &72 Video monatlich von dem Netzwerk");
                cfg.set("YT.11", "");
                cfg.set("YT.12", "&7Bei Interesse an dem Rang musst du dich im Teamspeak melden");
                cfg.set("YT.13", "&b&lName.de");
                cfg.set("YT.14", "&8&m=====================================================");

                cfg.set("HELP.1", "&8&m=====================================================");
                cfg.set("HELP.2", "&b/party &7ERSTELLT EINE PARTY");
                cfg.set("HELP.3", "&b/report &7MELDET SPIELER");
                cfg.set("HELP.4", "&b/hub &7VERBINDET DICH ZUR LOBBY");
                cfg.set("HELP.5", "");
                cfg.set("HELP.6", "&7Twitter: ");
                cfg.set("HELP.7", "&7Webseite: &bName.de");
                cfg.set("HELP.8", "&7TeamSpeak: &bName.de");
                cfg.set("HELP.9", "&b&lName.de Netzwerk &8| &72019");
                cfg.set("HELP.10", "&8&m=====================================================");
                //HELP & YT ENDE
                ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void registerContent() {
        File file = new File("plugins//BungeeSystem//config.yml");
        try {
            // If loading fails, the IOException skips every registration below, so this method
            // then registers no commands or listeners at all.
            Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
            this.getProxy().getPluginManager().registerCommand(this, new WartungenCommand("wartungen"));
            this.getProxy().getPluginManager().registerCommand(this, new SlotCommand("setslots"));
            this.getProxy().getPluginManager().registerCommand(this, new LobbyCommand("hub"));
            this.getProxy().getPluginManager().registerCommand(this, new PingCommand("ping"));

            // The ReportSystem and MSGSystem flags switch the report and message systems on.
            if (cfg.getBoolean("ReportSystem")) {
                this.getProxy().getPluginManager().registerCommand(this, new ReportCommand("report"));
                this.getProxy().getPluginManager().registerCommand(this, new ReportsCommand("reports"));
            }
            this.getProxy().getPluginManager().registerCommand(this, new YTCommand("yt"));

            // Like ReportSystem, this flag is read only once during enable, so changing either
            // flag in the file takes effect after a restart.
            if (cfg.getBoolean("MSGSystem")) {
                this.getProxy().getPluginManager().registerCommand(this, new MSGCommand("msg"));
            }

            this.getProxy().getPluginManager().registerCommand(this, new MOTDCommand("setmotd"));
            this.getProxy().getPluginManager().registerCommand(this, new ConnectCommand("connecttoserver32"));
            this.getProxy().getPluginManager().registerCommand(this, new ClearChat("cc"));
            this.getProxy().getPluginManager().registerCommand(this, new Help("help"));
            this.getProxy().getPluginManager().registerCommand(this, new InfoCMD("cm"));
            this.getProxy().getPluginManager().registerCommand(this, new BanCommand("ban"));
            this.getProxy().getPluginManager().registerCommand(this, new UnBanCommand("unban"));
            this.getProxy().getPluginManager().registerCommand(this, new CheckCommand("check"));
            this.getProxy().getPluginManager().registerCommand(this, new KickCommand("kick"));
            this.getProxy().getPluginManager().registerCommand(this, new PartyCommand("party"));
            this.getProxy().getPluginManager().registerCommand(this, new JoinMe("joinme"));
            this.getProxy().getPluginManager().registerCommand(this, new JumpCommand("jump"));
            this.getProxy().getPluginManager().registerCommand(this, new ListCommand("list"));
            this.getProxy().getPluginManager().registerCommand(this, new BroadcastCommand("bc"));


            // Listeners are registered regardless of any config flag.
            this.getProxy().getPluginManager().registerListener(this, new PingListener());
            this.getProxy().getPluginManager().registerListener(this, new LoginListener());
            this.getProxy().getPluginManager().registerListener(this, new WartungenListener());
            this.getProxy().getPluginManager().registerListener(this, new ServerChangeListener());
            this.getProxy().getPluginManager().registerListener(this, new QuitListener());
            this.getProxy().getPluginManager().registerListener(this, new NetworkJoin());
            this.getProxy().getPluginManager().registerListener(this, new TabListener());
            this.getProxy().getPluginManager().registerCommand(this, new LobbyF("lobby"));
            this.getProxy().getPluginManager().registerCommand(this,  new LF("l"));
            this.getProxy().getPluginManager().registerCommand(this,  new BackF("back"));
            this.getProxy().getPluginManager().registerCommand(this,  new MuteF("mute"));
            this.getProxy().getPluginManager().registerCommand(this,  new UnMuteF("unmute"));
            this.getProxy().getPluginManager().registerCommand(this, new HilfeF("hilfe"));

            // Saves the loaded configuration back unchanged, which rewrites config.yml in the
            // library's YAML formatting.
            ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
