/*
 * Lets a sender holding the bungee.motd permission set one of two MOTD lines in
 * plugins/BungeeSystem/config.yml. The first argument picks the line (1 or 2), and the remaining
 * arguments are joined into the text. That text is echoed back with its colour codes translated,
 * then written as typed under Motd.1 or Motd.2 and saved to the file.
 */
package commands;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

import utils.Methoden;

public class MOTDCommand extends Command {

	public MOTDCommand(String name) {
		super(name);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		CommandSender p = sender;
		
		if(p.hasPermission("bungee.motd")) {
			// At least two arguments are needed, a line number and one word of text; with fewer,
			// the usage is printed and the method stops.
			if(args.length == 0 || args.length == 1) {
				String Prefix = Methoden.getPrefix();
				p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "/setmotd <1 oder 2> <MOTD>"));
				return;
			}
			// Any first argument other than 1 or 2 falls through both branches and does nothing,
			// with no message.
			if(args[0].equalsIgnoreCase("1")) {
				File file = new File("plugins//BungeeSystem//config.yml");
				try {
					Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
					String msg = "";
					// Each word gets a space in front of it, so "1 Hello World" stores " Hello
					// World" with a leading space.
					for(int i = 1; i < args.length; i++) {
						msg = msg + " " + args[i];
					}
					String Prefix = Methoden.getPrefix();
					p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Das MOTD in der ersten Zeile ist:"));
					p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', msg)));
					// The stored text keeps its &-codes untranslated; only the copy echoed to the
					// sender is coloured.
					cfg.set("Motd.1", msg);
					ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file); 
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(args[0].equalsIgnoreCase("2")) {
				File file = new File("plugins//BungeeSystem//config.yml");
				try {
					Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
					String msg = "";
					for(int i = 1; i < args.length; i++) {
						msg = msg + " " + args[i];
					}
					String Prefix = Methoden.getPrefix();
					p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Das MOTD in der zweiten Zeile ist:"));
					p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', msg)));
					cfg.set("Motd.2", msg);
					ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file); 
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			p.sendMessage(new TextComponent("§cDir fehlen die benötigten Berechtigungen"));
		}
		
	}

}
