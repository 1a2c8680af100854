/*
 * Fills each player's tab list header and footer when the Tab option in config.yml is on: the
 * header names the network and a server, the footer shows the TS and Webseite values. Two
 * overloaded handlers do this, one before a server connect and one after a switch, each loading
 * and saving the config on its own.
 */
package listener;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.event.ServerSwitchEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;
import net.md_5.bungee.event.EventHandler;

import utils.Methoden;

public class TabListener implements Listener
{
	@EventHandler
	public void onTabSet(ServerSwitchEvent e)
	{
		ProxiedPlayer p = e.getPlayer();
		
		File file = new File("plugins//BungeeSystem//config.yml");
		
		try
		{
			
			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			
			// TS and Webseite are read even when Tab is off; they are only used inside the branch.
			String TS = cfg.getString("TS");
			String Webseite = cfg.getString("Webseite");
			
			if(cfg.getBoolean("Tab") == true)
			{
				if(p.getServer() == null)
				{
					String header = "§7\n §6§l"+Methoden.getServerName()+"\n \n   §7Server: §e§l"+p.getServer().getInfo().getName()+" \n";
					// This footer uses colour §6 where the others use §e.
					String footer = "§7\n §7Teamspeak: §6§l"+TS+" §8\n §7Forum: §e§l"+Webseite+" \n";
					p.setTabHeader(new TextComponent(header), new TextComponent(footer));
				}
				else
				{
					String header = "§7\n §6§l"+Methoden.getServerName()+"\n \n   §7Server: §e§l"+p.getServer().getInfo().getName()+" \n";
					String footer = "§7\n §7Teamspeak: §e§l"+TS+" §8\n §7Forum: §e§l"+Webseite+" \n";
					p.setTabHeader(new TextComponent(header), new TextComponent(footer));
				}
			}
			
			// config.yml is saved back after every event, whether or not Tab is on.
			ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * ServerConnectEvent fires before the connection is made, so p.getServer() here is still the
	 * server being left, or null on first join.
	 */
	@EventHandler
	public void onTabSet(ServerConnectEvent e)
	{
		ProxiedPlayer p = e.getPlayer();
		
		File file = new File("plugins//BungeeSystem//config.yml");
		
		try
		{
			
			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			
			String TS = cfg.getString("TS");
			String Webseite = cfg.getString("Webseite");
			
			if(cfg.getBoolean("Tab") == true)
			{
				if(p.getServer() == null)
				{
					// First connection to the network: no current server yet, use the target
					String header = "§7\n §6§l"+Methoden.getServerName()+"\n \n   §7Server: §e§l"+e.getTarget().getName()+" \n";
					String footer = "§7\n §7Teamspeak: §e§l"+TS+" §8\n §7Forum: §e§l"+Webseite+" \n";
					p.setTabHeader(new TextComponent(header), new TextComponent(footer));
				}
				else
				{
					// This names the server being left; after a successful switch the
					// ServerSwitchEvent handler rewrites the header with the server actually
					// reached.
					String header = "§7\n §6§l"+Methoden.getServerName()+"\n \n   §7Server: §e§l"+p.getServer().getInfo().getName()+" \n";
					String footer = "§7\n §7Teamspeak: §e§l"+TS+" §8\n §7Forum: §e§l"+Webseite+" \n";
					p.setTabHeader(new TextComponent(header), new TextComponent(footer));
				}
			}
			
			// As in the switch handler, a load or save failure only prints a stack trace and
			// leaves the tab list as it was.
			ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}
}
