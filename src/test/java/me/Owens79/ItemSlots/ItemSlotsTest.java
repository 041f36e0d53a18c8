/*
 * Drives the plugin end to end through org.bukkit.Server: each test starts a server on a temp
 * folder, sends it console commands and checks what it prints. start must come first, since run
 * uses its server. restart re-enables the plugin on the same folder, so only files the plugin
 * saved carry over.
 */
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
	/**
	 * start and run reset it first, so each returns only the output of its own commands.
	 */
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	String start() throws Exception {
		out.reset();
		// The test class loader holds plugin.yml and the main class, and dir as working folder
		// puts plugins/ItemSlots inside the temp folder.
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

	/**
	 * part is a regex, and limit -1 keeps trailing empty pieces, so "a x b x" split on "x" counts
	 * 2, not 1.
	 */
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
		// The saved coordinates are written as doubles, hence 10.0,64.0,10.0.
		assertTrue(Files.readString(new File(dir, "plugins/ItemSlots/slots.yml").toPath()).contains("10.0,64.0,10.0"));
		assertFalse(run("place 20 63 20 DISPENSER", "place 21 65 20 WALL_SIGN", "place 19 64 19 LEVER", "place 20 64 20 REDSTONE_LAMP_OFF")
				.contains("SlotMachine Created."), "not with the sign on the lamp's side away from the lever, where no play finds it");
	}

	@Test
	void aMachineIsGuardedUntilAnOpDestroysIt() throws Exception {
		start();
		run("op");
		run(MACHINE);
		restart();
		// The machine is rebuilt because each restart brings an empty world; only slots.yml
		// remembers it.
		run(MACHINE);
		assertTrue(run("break 10 64 10").contains("cancelled"), "a machine is found again after a restart");
		assertTrue(run("op", "break 10 64 10").contains("Slot Machine Destroyed."));
		restart();
		assertFalse(run(MACHINE[3], "break 10 64 10").contains("cancelled"), "a destroyed machine stays gone after a restart");
	}

	@Test
	void aStakeIsTakenAndPaidTwiceOnAWin() throws Exception {
		start();
		run("op");
		run(MACHINE);
		// Op passes every permission check, ItemSlots.Build too, so building as op set the sign up
		// as in aBuilderGetsTheSignSetUpFromConfig; this puts [odds]|0|1 back.
		run("place 10 65 9 WALL_SIGN [odds]|0|1");
		String play = run("hand DIAMOND 1", "click 9 64 9", "hand");
		assertTrue(play.contains("cancelled") && play.contains("hand: 1 AIR"), play);
		// The 79 ticks after the click show the lamp lit and no result, and the 80th tick brings
		// it.
		String spin = run("wait 10", "look 10 64 10", "wait 69");
		assertTrue(spin.contains("REDSTONE_LAMP_ON") && !spin.contains("You win!!"), spin);
		String result = run("wait 1");
		assertTrue(result.contains("You win!!"), result);
		// The win pays two separate drops of the staked 1 DIAMOND.
		assertEquals(2, count(result, "dropped 1 DIAMOND"), result);
		assertTrue(run("place 10 65 9 WALL_SIGN hello|0|1", "hand DIAMOND 1", "click 9 64 9", "hand").contains("hand: 1 DIAMOND"),
				"a sign that is not an odds sign runs no draw and takes no stake");
	}

	@Test
	void twoPlaysFortyTicksApartEachGetTheirResult() throws Exception {
		start();
		run("op");
		run(MACHINE);
		// The second click comes 40 ticks into the first play; with each result 80 ticks after its
		// click, wait 80 covers both.
		run("place 10 65 9 WALL_SIGN [odds]|0|1", "hand DIAMOND 1", "click 9 64 9", "wait 40", "hand GOLD_INGOT 1", "click 9 64 9");
		String results = run("wait 80");
		assertEquals(2, count(results, "You win!!"), results);
	}

	@Test
	void aBuilderGetsTheSignSetUpFromConfig() throws Exception {
		start();
		run(MACHINE);
		assertTrue(run("look 10 65 9").contains("[odds]|0|1|"), "no set-up without ItemSlots.Build");
		run("perm ItemSlots.Build", "place 10 65 9 WALL_SIGN", MACHINE[3]);
		assertTrue(run("look 10 65 9").contains("[odds]|30|2|"));
		run("place 10 65 9 WALL_SIGN |80|9", MACHINE[3]);
		assertTrue(run("look 10 65 9").contains("[odds]|50|5|"));
	}

	@Test
	void aPlayerWithUsePlaysForTheDispenser() throws Exception {
		start();
		run(MACHINE);
		run("place 10 65 9 WALL_SIGN [odds]|100|2", "fill 10 63 10 DIAMOND 3");
		assertFalse(run("click 9 64 9").contains("cancelled"), "nothing without ItemSlots.Use");
		// The click empties the dispenser, and 10 + 64 = 74 ticks show no result; the 75th brings
		// it below.
		String play = run("perm ItemSlots.Use", "click 9 64 9", "look 10 63 10", "wait 10", "look 10 64 10", "wait 64");
		assertTrue(play.contains("cancelled") && play.contains("DISPENSER at 10,63,10 []") && play.contains("REDSTONE_LAMP_ON")
				&& !play.contains("You"), play);
		String result = run("wait 1");
		assertTrue(result.contains("You won!") && count(result, "dropped 3 DIAMOND") == 2, result);
		// A lever with no machine around it just toggles, uncancelled and without error.
		String lone = run("place 0 64 5 LEVER", "click 0 64 5", "look 0 64 5");
		assertTrue(lone.contains("LEVER at 0,64,5 powered") && !lone.contains("cancelled") && !lone.contains("Exception"), lone);
	}

	@Test
	void oddsAreAPercent() throws Exception {
		start();
		run(MACHINE);
		run("place 10 65 9 WALL_SIGN [odds]|99|1", "perm ItemSlots.Use");
		StringBuilder plays = new StringBuilder();
		// At a 1 in 100 chance of a loss per draw, all 2000 draws win with chance 0.99^2000, about
		// 2e-9.
		for (int i = 0; i < 2000; i++) {
			plays.append(run("click 9 64 9", "wait 75"));
		}
		assertTrue(plays.toString().contains("You lost."), "odds 99 lose one draw in 100");
	}
}
