/*
 * Handles the /report command, which lets any sender flag an online player for one of six fixed
 * reasons and forwards the report to staff. The first argument is resolved to a player on the
 * proxy, and the second picks the reason branch by case-insensitive match. Every branch follows
 * the same steps: confirm to the sender, then message each online player who both has
 * bungee.reports and is in the shared BungeeSystem.Report collection. That collection is filled by
 * /reports login, so staff must log in there before they receive anything from this command.
 */
package commands;

import main.BungeeSystem;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

import utils.Methoden;

public class ReportCommand
  extends Command
{
  /**
   * The name given here is the label the command is registered under with the proxy.
   */
  public ReportCommand(String name)
  {
    super(name);
  }
  
  /**
   * The six reason branches are identical except for the reason word in the broadcast, so adding a
   * reason means copying a branch and adding the word to both usage texts as well.
   */
  public void execute(CommandSender sender, String[] args)
  {
    // The sender is used only through the CommandSender interface, so the console can file reports
    // too.
    CommandSender p = sender;
    // Zero or one argument, or a reason not listed, only shows usage; with two or more, args[1] is
    // read safely below. Extra arguments beyond the reason are ignored.
    if ((args.length == 0) || (args.length == 1))
    {
      String Prefix = Methoden.getPrefix();
      p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Nutze §b§l/report <Spieler> <HACKING, TEAMING, SPAMMING, WERBUNG, VERHALTEN, BUGUSING>"));
    }
    else if (args[1].equalsIgnoreCase("HACKING"))
    {
      // Lookup is by name among players currently connected to the proxy; a name that is not
      // online yields null and falls to the error message instead of a broadcast.
      ProxiedPlayer reported = BungeeSystem.bungeesystem.getProxy().getPlayer(args[0]);
      if (reported != null)
      {
        String Prefix = Methoden.getPrefix();
        // The success reply is sent before the staff loop and does not depend on it, so the
        // reporter sees success even when no staff member is logged in.
        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dein Report wurde erfolgreich übermittelt"));
        // Every online player is checked for each report; the work grows with the player count,
        // not with the number of staff.
        for (ProxiedPlayer all : BungeeSystem.bungeesystem.getProxy().getPlayers()) {
          // Both conditions are needed: holding the permission without /reports login gives no
          // messages, and staying in the collection without the permission gives none either.
          if ((all.hasPermission("bungee.reports")) && (BungeeSystem.Report.contains(all)))
          {
            // The broadcast shows the name of the resolved player object rather than the typed
            // argument.
            all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§b§l" + reported.getName() + " §7wurde wegen §c§lHACKING §7gemeldet"));
            // The clickable link goes out as a second message right after the text line, one pair
            // per staff member.
            TextComponent tc = new TextComponent();
            tc.setText("SERVER BETRETEN");
            tc.setColor(ChatColor.GREEN);
            tc.setUnderlined(true);
            // The command runs as the clicking staff member, with the server the reported player
            // is on when the report is made; for a player on "lobby-1" it is "/connecttoserver32
            // lobby-1", and it keeps that target even if the player moves later.
            tc.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/connecttoserver32 " + reported.getServer().getInfo().getName()));
            // The hover text only shows while the cursor is over the link; it does not change what
            // the click runs.
            tc.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§7Um den Server des Spielers zu betreten klicken").create()));
            all.sendMessage(tc);
          }
        }
      }
      else
      {
        String Prefix = Methoden.getPrefix();
        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDieser Spieler ist nicht auf dem Netzwerk"));
      }
    }
    else if (args[1].equalsIgnoreCase("WERBUNG"))
    {
      // Same steps as the HACKING branch; only the reason word WERBUNG in the staff broadcast
      // differs.
      ProxiedPlayer reported = BungeeSystem.bungeesystem.getProxy().getPlayer(args[0]);
      if (reported != null)
      {
        String Prefix = Methoden.getPrefix();
        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dein Report wurde erfolgreich übermittelt"));
        for (ProxiedPlayer all : BungeeSystem.bungeesystem.getProxy().getPlayers()) {
          if ((all.hasPermission("bungee.reports")) && (BungeeSystem.Report.contains(all)))
          {
            all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§b§l" + reported.getName() + " §7wurde wegen §c§lWERBUNG §7gemeldet"));
            TextComponent tc = new TextComponent();
            tc.setText("SERVER BETRETEN");
            tc.setColor(ChatColor.GREEN);
            tc.setUnderlined(true);
            tc.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/connecttoserver32 " + reported.getServer().getInfo().getName()));
            tc.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§7Um den Server des Spielers zu betreten klicken").create()));
            all.sendMessage(tc);
          }
        }
      }
      else
      {
        String Prefix = Methoden.getPrefix();
        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDieser Spieler ist nicht auf dem Netzwerk"));
      }
    }
    else if (args[1].equalsIgnoreCase("TEAMING"))
    {
      // Same steps as the HACKING branch, with TEAMING in the broadcast.
      ProxiedPlayer reported = BungeeSystem.bungeesystem.getProxy().getPlayer(args[0]);
      if (reported != null)
      {
        String Prefix = Methoden.getPrefix();
        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dein Report wurde erfolgreich übermittelt"));
        for (ProxiedPlayer all : BungeeSystem.bungeesystem.getProxy().getPlayers()) {
          if ((all.hasPermission("bungee.reports")) && (BungeeSystem.Report.contains(all)))
          {
            all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§b§l" + reported.getName() + " §7wurde wegen §c§lTEAMING §7gemeldet"));
            TextComponent tc = new TextComponent();
            tc.setText("SERVER BETRETEN");
            tc.setColor(ChatColor.GREEN);
            tc.setUnderlined(true);
            tc.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/connecttoserver32 " + reported.getServer().getInfo().getName()));
            // This branch's hover text differs in wording from the other branches; the click
            // action is the same.
            tc.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§7Um den Server des Hackers zu betreten klicken").create()));
            all.sendMessage(tc);
          }
        }
      }
      else
      {
        String Prefix = Methoden.getPrefix();
        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDieser Spieler ist nicht auf dem Netzwerk"));
      }
    }
    else if (args[1].equalsIgnoreCase("SPAMMING"))
    {
      // Same steps as the HACKING branch, with SPAMMING in the broadcast.
      ProxiedPlayer reported = BungeeSystem.bungeesystem.getProxy().getPlayer(args[0]);
      if (reported != null)
      {
        String Prefix = Methoden.getPrefix();
        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dein Report wurde erfolgreich übermittelt"));
        for (ProxiedPlayer all : BungeeSystem.bungeesystem.getProxy().getPlayers()) {
          if ((all.hasPermission("bungee.reports")) && (BungeeSystem.Report.contains(all)))
          {
            all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§b§l" + reported.getName() + " §7wurde wegen §c§lSPAMMING §7gemeldet"));
            TextComponent tc = new TextComponent();
            tc.setText("SERVER BETRETEN");
            tc.setColor(ChatColor.GREEN);
            tc.setUnderlined(true);
            tc.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/connecttoserver32 " + reported.getServer().getInfo().getName()));
            tc.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§7Um den Server des Spielers zu betreten klicken").create()));
            all.sendMessage(tc);
          }
        }
      }
      else
      {
        String Prefix = Methoden.getPrefix();
        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDieser Spieler ist nicht auf dem Netzwerk"));
      }
    }
    else if (args[1].equalsIgnoreCase("VERHALTEN"))
    {
      // Same steps as the HACKING branch, with VERHALTEN as the reason.
      ProxiedPlayer reported = BungeeSystem.bungeesystem.getProxy().getPlayer(args[0]);
      if (reported != null)
      {
        String Prefix = Methoden.getPrefix();
        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dein Report wurde erfolgreich übermittelt"));
        for (ProxiedPlayer all : BungeeSystem.bungeesystem.getProxy().getPlayers()) {
          if ((all.hasPermission("bungee.reports")) && (BungeeSystem.Report.contains(all)))
          {
            // The sentence here reads "wegen seinem" before the reason, unlike the plain "wegen"
            // of the other branches.
            all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§b§l" + reported.getName() + " §7wurde wegen seinem §c§lVERHALTEN §7gemeldet"));
            TextComponent tc = new TextComponent();
            tc.setText("SERVER BETRETEN");
            tc.setColor(ChatColor.GREEN);
            tc.setUnderlined(true);
            tc.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/connecttoserver32 " + reported.getServer().getInfo().getName()));
            tc.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§7Um den Server des Spielers zu betreten klicken").create()));
            all.sendMessage(tc);
          }
        }
      }
      else
      {
        String Prefix = Methoden.getPrefix();
        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDieser Spieler ist nicht auf dem Netzwerk"));
      }
    }
    else if (args[1].equalsIgnoreCase("BUGUSING"))
    {
      // Same steps as the HACKING branch, with BUGUSING in the broadcast.
      ProxiedPlayer reported = BungeeSystem.bungeesystem.getProxy().getPlayer(args[0]);
      if (reported != null)
      {
        String Prefix = Methoden.getPrefix();
        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Dein Report wurde erfolgreich übermittelt"));
        for (ProxiedPlayer all : BungeeSystem.bungeesystem.getProxy().getPlayers()) {
          if ((all.hasPermission("bungee.reports")) && (BungeeSystem.Report.contains(all)))
          {
            all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§b§l" + reported.getName() + " §7wurde wegen §c§lBUGUSING §7gemeldet"));
            TextComponent tc = new TextComponent();
            tc.setText("SERVER BETRETEN");
            tc.setColor(ChatColor.GREEN);
            tc.setUnderlined(true);
            tc.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/connecttoserver32 " + reported.getServer().getInfo().getName()));
            tc.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§7Um den Server des Spielers zu betreten klicken").create()));
            all.sendMessage(tc);
          }
        }
      }
      else
      {
        String Prefix = Methoden.getPrefix();
        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDieser Spieler ist nicht auf dem Netzwerk"));
      }
    }
    else
    {
      // Reached when args[1] matches none of the six reasons, for example "/report Steve
      // cheating"; the same usage text as the zero- or one-argument case is sent.
      String Prefix = Methoden.getPrefix();
      p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Nutze §b§l/report <Spieler> <HACKING, TEAMING, SPAMMING, WERBUNG, VERHALTEN, BUGUSING>"));
    }
  }
}
