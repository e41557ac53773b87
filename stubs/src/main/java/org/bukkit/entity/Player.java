// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.World;

public interface Player
{
	Player getPlayer();

	String getName();

	World getWorld();

	boolean hasPermission( String permission );

	void sendMessage( String message );
}
