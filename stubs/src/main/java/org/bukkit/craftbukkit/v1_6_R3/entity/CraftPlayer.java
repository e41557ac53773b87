// Stand-in for CraftBukkit.
package org.bukkit.craftbukkit.v1_6_R3.entity;

import java.util.List;

import net.minecraft.server.v1_6_R3.EntityPlayer;

import org.bukkit.World;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player
{
	private final String name;
	private final World world;
	private final List<String> permissions;
	private final EntityPlayer handle;

	public CraftPlayer( String name, World world, List<String> permissions )
	{
		this.name = name;
		this.world = world;
		this.permissions = permissions;
		this.handle = new EntityPlayer( name );
	}

	public EntityPlayer getHandle()
	{
		return handle;
	}

	public Player getPlayer()
	{
		return this;
	}

	public String getName()
	{
		return name;
	}

	public World getWorld()
	{
		return world;
	}

	/**
	 * Only names given at join count here; Bukkit also applies permission defaults, such as those
	 * for operators.
	 */
	public boolean hasPermission( String permission )
	{
		return permissions.contains( permission );
	}

	public void sendMessage( String message )
	{
		System.out.println( "[to " + name + "] " + message );
	}
}
