// Stand-in for the Minecraft server.
package net.minecraft.server.v1_6_R3;

public class PlayerConnection
{
	private final EntityPlayer player;

	PlayerConnection( EntityPlayer player )
	{
		this.player = player;
	}

	public void a( Packet205ClientCommand packet )
	{
		// The real server respawns the player here; this stub only clears dead and prints a line,
		// and only when a is 1.
		if( packet.a == 1 && player.dead )
		{
			player.dead = false;
			System.out.println( player.name + " respawned" );
		}
	}
}
