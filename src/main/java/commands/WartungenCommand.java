/*
 * Toggles and reports a maintenance flag, the "Wartungen" key in plugins/BungeeSystem/config.yml,
 * for senders with bungee.wartungen. With no arguments the flag is flipped and saved; when
 * switching it on, every online player without bungee.wartungen.bypass is disconnected with the
 * text from the "WartungenKick" key. With "status" the current value is only shown. Each call
 * loads the file anew.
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

public class WartungenCommand
  extends Command
{
  public WartungenCommand(String name)
  {
    super(name);
  }
  
  public void execute(CommandSender sender, String[] args)
  {
    CommandSender p = sender;
    if (p.hasPermission("bungee.wartungen"))
    {
      File file = new File("plugins//BungeeSystem//config.yml");
      try
      {
        // A first argument other than "status" falls through both branches and sends nothing.
        if (args.length == 0)
        {
          Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
          String Prefix = cfg.getString("Prefix");
          // BungeeCord's getBoolean reads a missing key as false, so the first toggle on a file
          // without "Wartungen" switches it on.
          if (!cfg.getBoolean("Wartungen"))
          {
            cfg.set("Wartungen", true);
            p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Der Wartungsmodus wurde §a§lAKTIVIERT"));
            // The kick runs before the save below, so if the save fails the players are already
            // gone while the file still holds the old value.
            for (ProxiedPlayer all : BungeeSystem.bungeesystem.getProxy().getPlayers()) {
              // The sender is kicked too if they hold bungee.wartungen but not the bypass
              // permission.
              if (!all.hasPermission("bungee.wartungen.bypass"))
              {
                // The kick text is read from the config once for each player kicked; the '&' codes
                // in it become colour codes.
                String WartungenKick = cfg.getString("WartungenKick");
                all.disconnect(new TextComponent(ChatColor.translateAlternateColorCodes('&', WartungenKick)));
              }
            }
          }
          else
          {
            // Switching off only changes the flag and replies; players kicked earlier are not
            // brought back.
            cfg.set("Wartungen", false);
            p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Der Wartungsmodus wurde §c§lDEAKTIVIERT"));
          }
          ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
        }
        else if (args[0].equalsIgnoreCase("status"))
        {
          Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
          String Prefix = cfg.getString("Prefix");
          if (cfg.getBoolean("Wartungen")) {
            p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Der Wartungsmodus ist momentan §a§lAKTIVIERT"));
          } else {
            p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Der Wartungsmodus ist momentan §c§lDEAKTIVIERT"));
          }
          // Nothing is set in the status branch, so this save only writes back what was loaded.
          ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      // The permission message has no prefix, unlike the other replies.
      p.sendMessage(new TextComponent("§cDir fehlen die benötigten Berechtigungen"));
    }
  }
}
