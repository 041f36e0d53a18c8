package me.Owens79.ItemSlots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Plays the plugin through the stand-in server, as it loads the plugin: commands in, what it prints out. */
class ItemSlotsTest {

	/** A dispenser, a sign and a lever around the lamp at 10 64 10; the lamp is placed last. */
	static final String[] MACHINE = {"place 10 63 10 DISPENSER", "place 10 65 9 WALL_SIGN [odds]|0|1",
			"place 9 64 9 LEVER", "place 10 64 10 REDSTONE_LAMP_OFF"};

	@TempDir
	File dir;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	String start() throws Exception {
		out.reset();
		server = new Server(getClass().getClassLoader(), dir, new PrintStream(out, true));
		return out.toString();
	}

	String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.command(line);
		}
		return out.toString();
	}

	String restart() throws Exception {
		run("stop");
		return start();
	}

	static int count(String text, String part) {
		return text.split(part, -1).length - 1;
	}

	@Test
	void enableAndDisableAreLogged() throws Exception {
		assertTrue(start().contains("[INFO] ItemSlots version 1.0 is enabled."));
		assertTrue(run("stop").contains("[INFO] ItemSlots version 1.0 is disabled."));
	}

	@Test
	void onlyAnOpCreatesAMachine() throws Exception {
		start();
		assertFalse(run(MACHINE).contains("SlotMachine Created."));
		assertTrue(run("op", MACHINE[3]).contains("SlotMachine Created."));
		assertTrue(Files.readString(new File(dir, "plugins/ItemSlots/slots.yml").toPath()).contains("10.0,64.0,10.0"));
	}

	@Test
	void aMachineIsGuardedUntilAnOpDestroysIt() throws Exception {
		start();
		run("op");
		run(MACHINE);
		restart();
		run(MACHINE);
		assertTrue(run("break 10 64 10").contains("cancelled"), "a machine is found again after a restart");
		assertTrue(run("op", "break 10 64 10").contains("Slot Machine Destroyed."));
		assertFalse(run("deop", MACHINE[3], "break 10 64 10").contains("cancelled"));
	}

	@Test
	void aStakeIsTakenAndPaidTwiceOnAWin() throws Exception {
		start();
		run("op");
		run(MACHINE);
		run("place 10 65 9 WALL_SIGN [odds]|0|1");
		String play = run("hand DIAMOND 1", "click 9 64 9", "hand");
		assertTrue(play.contains("cancelled") && play.contains("hand: 1 AIR"), play);
		assertFalse(run("wait 79").contains("You win!!"));
		String result = run("wait 1");
		assertTrue(result.contains("You win!!"), result);
		assertEquals(2, count(result, "dropped 1 DIAMOND"), result);
	}
}
