/*
 * Runs the "unban" command for the sender under this command's name, without forwarding the typed
 * arguments.
 */
package lanlator;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

public class UnMuteF extends Command
{
	public UnMuteF(String name)
	{
		super(name);
	}

	public void execute(CommandSender sender, String[] args)
	{
		BungeeCord.getInstance().getPluginManager().dispatchCommand(sender, "unban");
	}
}
