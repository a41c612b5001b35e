// Stand-in for the Bukkit API's PluginCommand: a command of plugin.yml, run by the executor that the plug-in sets.
// As in Bukkit, an executor that answers false has the command's usage, "/<command>", sent to the sender.
package org.bukkit.command;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name) { super(name); }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public boolean execute(CommandSender sender, String label, String[] args) {
        // Skips Bukkit's permission and plug-in-enabled checks.
        boolean success = executor != null && executor.onCommand(sender, this, label, args);
        if (!success) sender.sendMessage("/" + getName());
        return success;
    }
}
