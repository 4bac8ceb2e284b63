// Stand-in of the Bukkit API (stubs/).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
