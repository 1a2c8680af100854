/*
 * Handles the staff ban command, which takes a player name and a numeric reason ID from 1 to 5, or
 * lists those IDs when the argument count is not two. Each ID branch follows the same order:
 * reject the name if BanManager already reports a ban, store the ban, kick the target if they are
 * online, then tell every online holder of bungee.ban. IDs 1, 4 and 5 store permanent bans with
 * end value -1L. IDs 2 and 3 read their durations from the BanZeiten section of the plugin config.
 */
package commands;

import java.io.File;
import java.io.IOException;

import main.BungeeSystem;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

import utils.BanManager;
import utils.Methoden;

public class BanCommand extends Command{

    /**
     * The name passed in is the command label the proxy registers, so the same class can be bound
     * to any alias.
     */
    public BanCommand(String name) {
        super(name);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // The sender may be the console or a player; only permission checks, getName and
        // sendMessage are used, so both work.
        CommandSender p = sender;

        // The same permission also selects who receives the staff notice after a ban.
        if(p.hasPermission("bungee.ban")) {

            // Any other argument count, including zero or more than two, falls through to the ID
            // list below.
            if(args.length == 2) {
                // The relative path resolves against the proxy's working directory, and the file
                // is reloaded on every call, so edited prefixes and ban durations apply without a
                // restart.
                File file = new File("plugins//BungeeSystem//config.yml");
                try {
                    Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
                    String Name = args[0];
                    // The lookup happens before the ban is stored and returns null when the player
                    // is not connected, in which case only the stored ban takes effect.
                    ProxiedPlayer ban = BungeeSystem.bungeesystem.getProxy().getPlayer(args[0]);
                    // The ID must equal one of the five digits exactly, so "01" or " 1" match no
                    // branch.
                    if(args[1].equalsIgnoreCase("1")) {
                        // Checking first keeps an existing ban, including a longer or permanent
                        // one, from being replaced.
                        if(BanManager.isBanned(Name)) {
                            String Prefix = cfg.getString("Prefix");
                            p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dieser Spieler ist bereits gebannt"));
                            return;
                        }
                        // An end of -1L is what CheckCommand shows as PERMANENT.
                        BanManager.Ban(Name, -1L, "HACKING");
                        if(ban != null) {
                            String Netzwerk = Methoden.getServerName();
                            ban.disconnect(new TextComponent("§cDu wurdest §4§lPERMANENT §cvon dem §c§l" + Netzwerk + " §cNetzwerk gebannt \n\n§7Grund: §c§lHACKING"));
                        }
                        String Prefix = cfg.getString("Prefix");
                        // The console is not among the proxy's players, so a console sender never
                        // gets this notice, while an online sender with bungee.ban does.
                        for(ProxiedPlayer all : BungeeSystem.bungeesystem.getProxy().getPlayers()) {
                            if(all.hasPermission("bungee.ban")) {
                                all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c" + Name + " §7wurde von §b§l" + p.getName() + " §7gebannt wegen §4HACKING"));
                            }
                        }
                     // Returning here skips the config save further down.
                     return;
                    }else if(args[1].equalsIgnoreCase("2")) {
                        if(BanManager.isBanned(Name)) {
                            String Prefix = cfg.getString("Prefix");
                            p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dieser Spieler ist bereits gebannt"));
                            return;
                        }
                        // The value is taken as an int from BanZeiten.Teaming and handed to
                        // BanManager.Ban, which decides how it becomes an end time.
                        int teaming = cfg.getInt("BanZeiten.Teaming");
                        BanManager.Ban(Name, teaming, "TEAMING");
                        if(ban != null) {
                            String Netzwerk = Methoden.getServerName();
                            // The remaining time is read after Ban has stored the entry, so the
                            // kick message shows the new ban's duration.
                            ban.disconnect(new TextComponent("§cDu wurdest §4§lTEMPORÄR §cvon dem §c§l" + Netzwerk + " §cNetzwerk gebannt \n\n§7verbleibende Zeit: §c" + BanManager.getVerbleibendeZeit(Name) + "\n\n§7Grund: §c§lTEAMING"));
                        }
                        String Prefix = cfg.getString("Prefix");
                        for(ProxiedPlayer all : BungeeSystem.bungeesystem.getProxy().getPlayers()) {
                            if(all.hasPermission("bungee.ban")) {
                                all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c" + Name + " §7wurde von §b§l" + p.getName() + " §7gebannt wegen §4TEAMING"));
                            }
                        }
                        return;
                    }else if(args[1].equalsIgnoreCase("3")) {
                        if(BanManager.isBanned(Name)) {
                            String Prefix = cfg.getString("Prefix");
                            p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dieser Spieler ist bereits gebannt"));
                            return;
                        }
                        // This works like the teaming branch, but the duration comes from
                        // BanZeiten.Bugusing.
                        int bugusing = cfg.getInt("BanZeiten.Bugusing");
                        BanManager.Ban(Name, bugusing, "BUGUSING");
                        if(ban != null) {
                            String Netzwerk = Methoden.getServerName();
                            ban.disconnect(new TextComponent("§cDu wurdest §4§lTEMPORÄR §cvon dem §c§l" + Netzwerk + " §cNetzwerk gebannt \n\n§7verbleibende Zeit: §c" + BanManager.getVerbleibendeZeit(Name) + "\n\n§7Grund: §c§lBUGUSING"));
                        }
                        String Prefix = cfg.getString("Prefix");
                        for(ProxiedPlayer all : BungeeSystem.bungeesystem.getProxy().getPlayers()) {
                            if(all.hasPermission("bungee.ban")) {
                                all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c" + Name + " §7wurde von §b§l" + p.getName() + " §7gebannt wegen §4BUGUSING"));
                            }
                        }
                        return;
                    }else if(args[1].equalsIgnoreCase("4")) {
                        if(BanManager.isBanned(Name)) {
                            String Prefix = cfg.getString("Prefix");
                            p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dieser Spieler ist bereits gebannt"));
                            return;
                        }
                        BanManager.Ban(Name, -1L, "BANUMGEHUNG");
                        if(ban != null) {
                            String Netzwerk = Methoden.getServerName();
                            // The reason is read back from storage after Ban, not written out as a
                            // literal as in the other branches.
                            ban.disconnect(new TextComponent("§cDu wurdest §4§lPERMANENT §cvon dem §c§l" + Netzwerk + " §cNetzwerk gebannt \n\n§7Grund: §c§l" + BanManager.getGrund(Name)));
                        }
                        String Prefix = cfg.getString("Prefix");
                        for(ProxiedPlayer all : BungeeSystem.bungeesystem.getProxy().getPlayers()) {
                            if(all.hasPermission("bungee.ban")) {
                                all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c" + Name + " §7wurde von §b§l" + p.getName() + " §7gebannt wegen §4BANUMGEHUNG"));
                            }
                        }
                        return;
                    }else if(args[1].equalsIgnoreCase("5")) {
                        if(BanManager.isBanned(Name)) {
                            String Prefix = cfg.getString("Prefix");
                            p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dieser Spieler ist bereits gebannt"));
                            return;
                        }
                        BanManager.Ban(Name, -1L, "HAUSVERBOT");
                        if(ban != null) {
                            String Netzwerk = Methoden.getServerName();
                            // The reason is again read back through getGrund after the ban has
                            // been stored.
                            ban.disconnect(new TextComponent("§cDu wurdest §4§lPERMANENT §cvon dem §c§l" + Netzwerk + " §cNetzwerk gebannt \n\n§7Grund: §c§l" + BanManager.getGrund(Name)));
                        }
                        String Prefix = cfg.getString("Prefix");
                        for(ProxiedPlayer all : BungeeSystem.bungeesystem.getProxy().getPlayers()) {
                            if(all.hasPermission("bungee.ban")) {
                                all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c" + Name + " §7wurde von §b§l" + p.getName() + " §7gebannt wegen §4HAUSVERBOT"));
                            }
                        }
                        return;
                    }
                    // This line runs only when args[1] matches none of the five IDs; the sender
                    // gets no message and the loaded config is written back unchanged.
                    ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
                }catch(IOException e) {
                    e.printStackTrace();
                }
            }else {
                File file = new File("plugins//BungeeSystem//config.yml");
                try {
                    Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
                    String Prefix = cfg.getString("Prefix");
                    // The empty components act as blank lines that frame the help block.
                    p.sendMessage(new TextComponent(""));
                    p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cHacking §8- §71"));
                    p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cTeaming §8- §72"));
                    p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cBugusing §8- §73"));
                    p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cBanumgehung §8- §74"));
                    p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cHausverbot §8- §75"));
                    p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "/ban <Spieler> <ID>"));
                    p.sendMessage(new TextComponent(""));
                    // The config is only read here, so this save writes the same values back.
                    ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
                }catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }else {
            // Players without bungee.ban receive only this refusal, and neither the config nor
            // BanManager is touched.
            p.sendMessage(new TextComponent("§cDir fehlen die benötigten Berechtigungen"));
        }
    }
}
