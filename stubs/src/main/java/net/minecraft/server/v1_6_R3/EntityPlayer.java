// Stand-in for the Minecraft server.
package net.minecraft.server.v1_6_R3;

public class EntityPlayer
{
	final String name;
	public boolean dead;
	public PlayerConnection playerConnection = new PlayerConnection( this );

	public EntityPlayer( String name )
	{
		this.name = name;
	}
}
