/*
 * Another alias for the "hub" command: execute re-dispatches "hub" for the sender and ignores the
 * arguments.
 */
package lanlator;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

public class LF extends Command
{
	public LF(String name)
	{
		super(name);
	}

	public void execute(CommandSender sender, String[] args)
	{
		BungeeCord.getInstance().getPluginManager().dispatchCommand(sender, "hub");
	}
}
