/*
 * Sends the sender's arguments, joined into one line, as a network-wide broadcast with a fixed
 * gold label in front. Callers need the bungee.bc permission; without arguments they get a prompt
 * built from Methoden.getPrefix.
 */
package commands;

import java.io.File;
import java.io.IOException;

import main.BungeeSystem;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

import utils.Methoden;

public class BroadcastCommand extends Command{

    public BroadcastCommand(String name) {
        super(name);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        CommandSender p = sender;

        if(p.hasPermission("bungee.bc")) {
            File file = new File("plugins//BungeeSystem//config.yml");
            try {
                // A command with no words is answered with a prompt instead of an empty broadcast.
                if(args.length != 0) {
                    Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
                    String BC = "";
                    // Every word gets a leading space, so "Hallo Welt" becomes " Hallo Welt", and
                    // that space comes after the arrow in the output.
                    for(int i = 0; i<args.length;i++) {
                        BC += " " + args[i];
                    }
                    // The label is a literal here and does not use the config prefix, unlike the
                    // prompt below.
                    BungeeSystem.getInstance().getProxy().broadcast(new TextComponent("§6§lServer.example §8➤ §7" + BC));
                    // The loaded config is not changed, so this save writes it back as it was
                    // read.
                    ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
                }else {
                    String Prefix = Methoden.getPrefix();
                    p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Gebe eine Nachricht"));
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
            p.sendMessage(new TextComponent("§cDir fehlen die benötigten Berechtigungen"));
        }
    }
}
