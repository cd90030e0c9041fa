package lele.GoVegan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server with the plug-in in a temporary folder and types console lines into it. */
class GoVeganTest {
	@TempDir
	File folder;
	/**
	 * Collects all server output for the test, including what onEnable printed while start() built
	 * the server.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder, new PrintStream(out, true), true);
	}

	String type(String... lines) {
		// Resetting first means the result holds only the output of these lines, not the enable
		// messages or earlier commands.
		out.reset();
		for (String line : lines) server.handle(line);
		return out.toString();
	}

	Path file(String name) {
		return folder.toPath().resolve("plugins/GoVegan/" + name);
	}

	/** Changes plugins/GoVegan/config.yml and reloads it. */
	void configure(String from, String to) throws Exception {
		// String.replace changes every occurrence, and changes nothing when from is absent, so
		// from must appear in config.yml exactly as the plug-in wrote it.
		Files.writeString(file("config.yml"), Files.readString(file("config.yml")).replace(from, to));
		type("vegan reload");
	}

	@Test
	void enableAndDisable() throws Exception {
		// No reset has happened yet, so out still holds the messages onEnable printed.
		String enabled = out.toString();
		assertTrue(enabled.contains("[GoVegan]Enabled. Version: 1.0"), enabled);
		assertTrue(enabled.contains("Plugin VAULT found"), enabled);
		assertTrue(Files.readString(file("config.yml")).contains("forbidden meals"));
		assertTrue(Files.readString(file("players.yml")).contains("vegans: []"));
		out.reset();
		server.stop();
		assertTrue(out.toString().contains("[GoVegan]Disabled. Version: 1.0"));
		// A second server in a sub-folder, started without Vault, so the plug-in finds no economy;
		// its output goes to the same buffer.
		new Server(new File(folder, "other"), new PrintStream(out, true), false);
		assertTrue(out.toString().contains("Plugin VAULT not found"));
	}

	@Test
	void veganHelpVersionAndReload() throws Exception {
		assertTrue(type("vegan help").contains("[GoVegan] /vg reload"));
		// A line whose second word starts with / is sent as the player named by the first word.
		assertTrue(type("Bob /vg").contains("[Bob] [GoVegan] /govegan (join/quit)"));
		assertEquals("[GoVegan] Version: 1.0\n", type("vg version"));
		assertTrue(type("Bob /vegan foo").contains("[Bob] [GoVegan] Unknown Command, try /vg help"));
		String noPermission = "[Bob] [GoVegan] You do not have permission to do that\n";
		// Bob is not an operator, so each command answers with the same refusal.
		assertEquals(noPermission + noPermission, type("Bob /vegan version", "Bob /vegan reload"));
		type("op Bob");
		assertEquals("[Bob] [GoVegan] Version: 1.0\n", type("Bob /vegan version"));
		// The &a code is translated and then stripped by print, so the reply reads just [Plants].
		configure("'&a[GoVegan]'", "'&a[Plants]'");
		assertEquals("[Bob] [Plants] Files reloaded\n", type("Bob /vegan reload"));
	}

	@Test
	void joinAndQuit() throws Exception {
		Player alice = server.player("Alice");
		assertEquals("[Alice] [GoVegan] You are vegan now!\n[Broadcast] [GoVegan] Alice is vegan now!\n", type("Alice /govegan join"));
		assertTrue(Files.readString(file("players.yml")).contains("- Alice"));
		assertEquals(24, alice.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
		assertEquals(0.3, alice.getWalkSpeed(), 1e-6);
		assertEquals("[Alice] [GoVegan] You are already vegan\n", type("Alice /govegan join"));
		assertTrue(type("Alice /govegan quit").contains("[Broadcast] [GoVegan] Alice is no longer vegan"));
		assertFalse(Files.readString(file("players.yml")).contains("Alice"));
		assertEquals(20, alice.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
		assertEquals(0.2, alice.getWalkSpeed(), 1e-6);
		assertEquals("[Alice] [GoVegan] You are not vegan\n", type("Alice /govegan quit"));
		// Without a slash the line goes to the console sender, which is not a player.
		assertEquals("[GoVegan] That command can only be sent in-game\n", type("govegan join"));
		String usage = "[Alice] [GoVegan] Use: /govegan (join/quit)\n";
		assertEquals(usage + usage, type("Alice /govegan", "Alice /govegan eat"));
	}

	@Test
	void economyChargesThePriceAndTheFee() throws Exception {
		// Bob has no balance yet, which reads as 0.0, so the 100.0 price cannot be paid.
		configure("enabled: false", "enabled: true");
		assertEquals("[Bob] [GoVegan] You need 100.0 to do that\n", type("Bob /govegan join"));
		// eco adds 1000. The second join is refused as already vegan, so only one price is taken.
		type("eco Bob 1000", "Bob /govegan join", "Bob /govegan join");
		assertTrue(Files.readString(file("players.yml")).contains("- Bob"));
		// eco with 0 adds nothing and prints the balance: 1000 − 100 = 900.
		assertEquals("Bob has 900.0\n", type("eco Bob 0"));
		type("Bob /govegan quit");
		assertFalse(Files.readString(file("players.yml")).contains("Bob"));
		// Quitting takes a further 50: 900 − 50 = 850.
		assertEquals("Bob has 850.0\n", type("eco Bob 0"));
	}

	@Test
	void veganCannotEatForbiddenMeals() throws Exception {
		type("Alice /govegan join");
		// The listener cancels the event, so the server reports the meal as stopped.
		assertEquals("[Alice] [GoVegan] Vegans cannot eat that!\nAlice was stopped from eating COOKED_BEEF\n", type("Alice eats COOKED_BEEF"));
		// A vegan may eat APPLE, and a non-vegan is never stopped.
		assertEquals("Alice ate APPLE\nBob ate COOKED_BEEF\n", type("Alice eats APPLE", "Bob eats COOKED_BEEF"));
		configure("debug: false", "debug: true");
		// With debug on, the listener broadcasts the item name before the meal goes ahead.
		assertEquals("[Broadcast] item name: BREAD\nAlice ate BREAD\n", type("Alice eats BREAD"));
	}

	@Test
	void walkSpeedStaysBetweenATenthAndOne() throws Exception {
		// A configured speed of 10 still leaves Alice at walk speed 1, the upper bound.
		configure("speed: 1", "speed: 10");
		type("Alice /govegan join");
		assertEquals(1f, server.player("Alice").getWalkSpeed());
		// The reload happens before the quit, so quitting uses -20 and Alice lands on 0.1, the
		// lower bound.
		configure("speed: -1", "speed: -20");
		type("Alice /govegan quit");
		assertEquals(0.1f, server.player("Alice").getWalkSpeed());
	}
}
