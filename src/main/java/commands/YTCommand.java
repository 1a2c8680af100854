/*
 * Prints a fixed block of fourteen configured chat lines to whoever runs the command, reading them
 * fresh from config.yml on every call so edits show without a restart; arguments are ignored.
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

public class YTCommand extends Command
{
	public YTCommand(String name)
	{
		super(name);
	}

	/**
	 * Works for any sender, console included, since it only uses sendMessage; nothing is cached
	 * between calls.
	 */
	public void execute(CommandSender sender, String[] args)
	{
		
		CommandSender p = sender;
		
		File file = new File("plugins//BungeeSystem//config.yml");
		
		try
		{
			
			// The blank line before the load is sent even if loading then fails, so a sender may
			// see only this empty line and nothing else.
			p.sendMessage(new TextComponent(""));
			
			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			
			String YT1 = cfg.getString("YT.1");
			// translateAlternateColorCodes turns '&' followed by a colour or format code into the
			// '§' form, e.g. '&cHi' becomes '§cHi'; an '&' before any other character stays as it
			// is.
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', YT1)));
			
			String YT2 = cfg.getString("YT.2");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', YT2)));
			
			String YT3 = cfg.getString("YT.3");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', YT3)));
			
			String YT4 = cfg.getString("YT.4");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', YT4)));
			
			String YT5 = cfg.getString("YT.5");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', YT5)));
			
			String YT6 = cfg.getString("YT.6");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', YT6)));
			
			String YT7 = cfg.getString("YT.7");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', YT7)));
			
			String YT8 = cfg.getString("YT.8");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', YT8)));
			
			String YT9 = cfg.getString("YT.9");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', YT9)));
			
			String YT10 = cfg.getString("YT.10");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', YT10)));
			
			String YT11 = cfg.getString("YT.11");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', YT11)));
			
			String YT12 = cfg.getString("YT.12");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', YT12)));
			
			String YT13 = cfg.getString("YT.13");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', YT13)));
			
			String YT14 = cfg.getString("YT.14");
			p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', YT14)));
			
			p.sendMessage(new TextComponent(""));
			
			// The unchanged configuration is written back to config.yml after every use.
			ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
		}
		catch (IOException e)
		{
			// A load or save failure is only printed to the console; the sender gets no error
			// message.
			e.printStackTrace();
		}
	}
}
