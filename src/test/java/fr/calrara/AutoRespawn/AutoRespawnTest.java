/*
 * Drives the AutoRespawn plug-in through the stub Server by typing script lines, then checks what
 * reached System.out and the YAML files left in a temporary plugins folder. JUnit makes a new
 * instance for each test, so each test gets its own buffer, and capture and release swap
 * System.out around it. Several Server instances built on the same folder act as restarts, so a
 * later one reads what an earlier one saved. play clears the buffer before running its lines,
 * while the enabling message is read straight from out.
 */
package fr.calrara.AutoRespawn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AutoRespawnTest
{
	/**
	 * Fresh for each test and deleted afterwards; it is used as the plugins folder, so data lands
	 * in its AutoRespawn child, which is the name file() assumes plugin.yml gives.
	 */
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream console = System.out;

	@Before
	public void capture() throws Exception
	{
		// UTF-8 must match the decoding in play and in the tests, since replies hold the section
		// sign.
		System.setOut( new PrintStream( out, true, "UTF-8" ) );
	}

	@After
	public void release()
	{
		System.setOut( console );
	}

	private Server server() throws Exception
	{
		return new Server( plugins.getRoot() );
	}

	/**
	 * Arguments are evaluated first, so in play(server(), ...) the enable line printed by the new
	 * server is erased by reset, and only the output of the given lines is returned.
	 */
	private String play( Server server, String... lines ) throws Exception
	{
		out.reset();
		for( String line : lines )
		{
			server.line( line );
		}
		return out.toString( "UTF-8" );
	}

	private File file( String name )
	{
		return new File( plugins.getRoot(), "AutoRespawn/" + name );
	}

	private String read( String name ) throws Exception
	{
		return new String( Files.readAllBytes( file( name ).toPath() ), "UTF-8" );
	}

	private void write( String name, String text ) throws Exception
	{
		// Needed when a test writes before any server has made the folder.
		file( name ).getParentFile().mkdirs();
		Files.write( file( name ).toPath(), text.getBytes( "UTF-8" ) );
	}

	@Test
	public void enablingWritesConfigAndLanguageAndUsageRepliesWithAnEditedLanguage() throws Exception
	{
		server();
		assertEquals( "[AutoRespawn] Load (by SampleDev)\n", out.toString( "UTF-8" ) );
		assertEquals( "WorldsAlwaysAutoRespawn: []\n", read( "config.yml" ) );
		for( String key : new String[] { "activate_autorespawn", "disactivate_autorespawn", "not_permission", "bad_use", "reload" } )
		{
			assertTrue( read( "Language.yml" ).contains( "  player_" + key + ": '&4" ) );
		}
		write( "Language.yml", "Language:\n  player_bad_use: edited\n" );
		String usage = "[to amy] \u00a7b[AutoRespawn] edited\n";
		// '/ar' and '/ar maybe' both get the edited bad_use reply, so it appears twice.
		assertEquals( usage + usage, play( server(), "join amy world autorespawn.choose", "amy /ar", "amy /ar maybe" ) );
		assertEquals( "Language:\n  player_bad_use: edited\n", read( "Language.yml" ) );
	}

	@Test
	public void deathInAListedWorldRespawnsAndOthersStayDead() throws Exception
	{
		write( "config.yml", "WorldsAlwaysAutoRespawn: [arena]\n" );
		// ben's world is not listed, and he has neither a permission nor a saved choice, so only
		// his death prints.
		assertEquals( "ann died\nann respawned\nben died\n", play( server(), "join ann arena", "join ben world", "kill ann", "kill ben" ) );
	}

	@Test
	public void lockPermissionAndSavedChoiceRespawn() throws Exception
	{
		assertEquals( "cid died\ncid respawned\n", play( server(), "join cid world autorespawn.lock", "kill cid" ) );
		// The next server on the same folder acts as a restart: eve rejoins without any
		// permission, yet her saved choice still decides.
		play( server(), "join eve world autorespawn.choose", "eve /ar true" );
		assertEquals( "eve died\neve respawned\n", play( server(), "join eve world", "kill eve" ) );
		play( server(), "join eve world autorespawn.choose", "eve /ar false" );
		assertEquals( "eve died\n", play( server(), "join eve world", "kill eve" ) );
	}

	@Test
	public void arTrueRepliesAndSavesTheChoice() throws Exception
	{
		assertEquals( "[to amy] \u00a7b[AutoRespawn] \u00a74Now, you autorespawn !!\n", play( server(), "join amy world autorespawn.choose", "amy /ar true" ) );
		assertTrue( read( "config.yml" ).contains( "Players:\n  amy: true\n" ) );
	}

	@Test
	public void withoutPermissionArIsRefusedAndNothingSaved() throws Exception
	{
		String refused = "[to bo] \u00a7b[AutoRespawn] \u00a74You don t have the permission !!\n";
		assertEquals( refused + refused + refused + refused, play( server(), "join bo world", "bo /ar true", "bo /ar false", "bo /ar maybe", "bo /ar reload" ) );
		assertFalse( read( "config.yml" ).contains( "bo" ) );
	}

	@Test
	public void reloadRereadsTheConfigFromDisk() throws Exception
	{
		Server server = server();
		play( server, "join rel world autorespawn.reload", "kill rel" );
		// Changed on disk after enabling; only the reload makes the running plug-in use it, so rel
		// now respawns.
		write( "config.yml", "WorldsAlwaysAutoRespawn: [world]\n" );
		assertEquals( "[to rel] \u00a7b[AutoRespawn] \u00a74You reload the config !!\nrel died\nrel respawned\n", play( server, "rel /ar reload", "kill rel" ) );
	}

	@Test
	public void arNeverReachesTheServerWhileOtherCommandsDo() throws Exception
	{
		String usage = " \u00a7b[AutoRespawn] \u00a74Usage: /ar true|false\n";
		// Both /ar calls are answered and cancelled, so no 'issued server command' line shows for
		// them, even for rel, who holds autorespawn.reload; /help is not cancelled and passes
		// through.
		assertEquals( "[to bo]" + usage + "[to rel]" + usage + "bo issued server command: /help\n", play( server(), "join bo world", "join rel world autorespawn.reload", "bo /ar", "rel /ar", "bo /help" ) );
	}
}
