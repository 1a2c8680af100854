/*
 * Implements /reports login and logout, which add the sender to or remove them from the shared
 * BungeeSystem.Report collection. Only holders of bungee.reports can change their entry. /report
 * sends its staff broadcasts only to players in that collection, so this command switches an
 * individual staff member's report feed on or off.
 */
package commands;

import main.BungeeSystem;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

import utils.Methoden;

public class ReportsCommand
  extends Command
{
  public ReportsCommand(String name)
  {
    super(name);
  }
  
  /**
   * With no argument the usage is shown. A first argument other than login or logout, in any case,
   * gets no reply at all.
   */
  public void execute(CommandSender sender, String[] args)
  {
    // The cast gives the player object itself, which is what gets stored and what /report later
    // matches with contains.
    ProxiedPlayer p = (ProxiedPlayer)sender;
    if (args.length == 0)
    {
      String Prefix = Methoden.getPrefix();
      p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Nutze §b§l/reports §alogin §7oder §clogout"));
    }
    else if (args[0].equalsIgnoreCase("login"))
    {
      String Prefix = Methoden.getPrefix();
      // The permission is checked again on login; /report also checks it at delivery, so the
      // permission and membership in the collection are both required.
      if (p.hasPermission("bungee.reports"))
      {
        // The contains check keeps each player in the collection at most once and tells a repeat
        // login apart.
        if (!BungeeSystem.Report.contains(p))
        {
          BungeeSystem.Report.add(p);
          p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Du bist jetzt §aeingeloggt"));
        }
        else
        {
          p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDu bist bereits eingeloggt"));
        }
      }
      else {
        // This reply has no prefix, unlike the other replies in this command.
        p.sendMessage(new TextComponent("§cDir fehlen die benötigten Berechtigungen"));
      }
    }
    else if (args[0].equalsIgnoreCase("logout"))
    {
      String Prefix = Methoden.getPrefix();
      if (p.hasPermission("bungee.reports"))
      {
        // Logging out when not logged in changes nothing and only sends a notice.
        if (BungeeSystem.Report.contains(p))
        {
          BungeeSystem.Report.remove(p);
          p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Du bist jetzt §causgeloggt"));
        }
        else
        {
          p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDu bist bereits ausgeloggt"));
        }
      }
      else {
        p.sendMessage(new TextComponent("§cDir fehlen die benötigten Berechtigungen"));
      }
    }
  }
}
