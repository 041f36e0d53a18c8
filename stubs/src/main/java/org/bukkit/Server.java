package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.block.Dispenser;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Lever;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for a Bukkit server: one world, one player and one plugin. It reads the plugin's plugin.yml,
 * creates its main class with the data folder plugins/NAME under the working directory, enables it, then
 * takes console commands (see the README) until stop, and disables it. It prints what the player is told,
 * the items dropped, "cancelled" for an action the plugin cancelled, and the server log.
 */
public class Server {

	private final PrintStream out;
	private final BukkitScheduler scheduler = new BukkitScheduler(this);
	private final PluginManager pluginManager = new PluginManager(this);
	private final World world = new World(this);
	private final Player player = new Player(this);
	private final JavaPlugin plugin;
	private final Thread primaryThread = Thread.currentThread();

	/**
	 * Bukkit's Server is an interface that server software implements; this class also loads,
	 * enables and drives the one plugin, work a real server leaves to its plugin loader.
	 */
	public Server(ClassLoader loader, File workDir, PrintStream out) throws IOException, ReflectiveOperationException {
		this.out = out;
		Bukkit.setServer(this);
		Logger log = Logger.getLogger("");
		for (Handler handler : log.getHandlers()) {
			log.removeHandler(handler);
		}
		log.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				print("[" + record.getLevel() + "] " + record.getMessage());
				if (record.getThrown() != null) {
					record.getThrown().printStackTrace(out);
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		PluginDescriptionFile description;
		try (InputStream pluginYml = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(pluginYml);
		}
		plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(workDir, "plugins/" + description.getName()));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public boolean isPrimaryThread() {
		return Thread.currentThread() == primaryThread;
	}

	/**
	 * Takes no name, as there is one world; Bukkit's Server looks worlds up by name or UUID.
	 */
	public World getWorld() {
		return world;
	}

	public void print(String line) {
		out.println(line);
	}

	/** An exception from a handler or a task is printed, and the server goes on. */
	public void report(Throwable thrown) {
		thrown.printStackTrace(out);
	}

	/** Runs one console command; false after stop. */
	public boolean command(String line) {
		String[] args = line.trim().split("\\s+");
		try {
			switch (args[0]) {
			case "op":
			case "deop":
				player.setOp(args[0].equals("op"));
				break;
			case "perm":
				player.addPermission(args[1]);
				break;
			case "hand":
				if (args.length == 1) {
					print("hand: " + player.getItemInHand());
				} else {
					player.getInventory().setItemInHand(stack(args, 1));
				}
				break;
			case "place":
				place(block(args), Material.valueOf(args[4]), args.length > 5 ? line.trim().split("\\s+", 6)[5] : "");
				break;
			case "fill":
				((Dispenser) block(args).getState()).getInventory().addItem(stack(args, 4));
				break;
			case "click":
				Block clicked = block(args);
				if (!fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, clicked))
						&& clicked.getType() == Material.LEVER) {
					Lever lever = new Lever(clicked.getData());
					lever.setPowered(!lever.isPowered());
					clicked.setData(lever.getData(), true);
				}
				break;
			case "break":
				Block broken = block(args);
				if (!fire(new BlockBreakEvent(broken, player))) {
					broken.setType(Material.AIR);
				}
				break;
			case "look":
				look(block(args));
				break;
			case "wait":
				// Time moves only on this command here, one tick per pass, where a real server
				// ticks on its own about 20 times a second.
				for (int i = Integer.parseInt(args[1]); i > 0; i--) {
					scheduler.tick();
					world.tick(scheduler.getCurrentTick());
				}
				break;
			case "stop":
				stop();
				return false;
			case "":
				break;
			default:
				print("unknown command: " + args[0]);
			}
		} catch (RuntimeException e) {
			print("bad command: " + line + " (" + e + ")");
		}
		return true;
	}

	public void stop() {
		plugin.onDisable();
	}

	private Block block(String[] args) {
		return world.getBlockAt(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
	}

	private static ItemStack stack(String[] args, int at) {
		return new ItemStack(Material.valueOf(args[at]), args.length > at + 1 ? Integer.parseInt(args[at + 1]) : 1);
	}

	private boolean fire(Event event) {
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			print("cancelled");
		}
		return event.isCancelled();
	}

	private void place(Block block, Material type, String lines) {
		Material before = block.getType();
		block.setType(Material.AIR); // the placed block starts new, even over one of its own type
		block.setType(type);
		if (type == Material.WALL_SIGN) {
			Sign sign = (Sign) block.getState();
			String[] given = lines.split("\\|", -1);
			for (int i = 0; i < Math.min(4, given.length); i++) {
				sign.setLine(i, given[i]);
			}
			sign.update();
		}
		if (fire(new BlockPlaceEvent(block, player))) {
			block.setType(before);
		}
	}

	private void look(Block block) {
		String seen = block.toString();
		if (block.getType() == Material.LEVER) {
			seen += new Lever(block.getData()).isPowered() ? " powered" : " unpowered";
		} else if (block.getState() instanceof Sign) {
			Sign sign = (Sign) block.getState();
			seen += " " + sign.getLine(0) + "|" + sign.getLine(1) + "|" + sign.getLine(2) + "|" + sign.getLine(3);
		} else if (block.getState() instanceof Dispenser) {
			seen += " " + ((Dispenser) block.getState()).getInventory();
		}
		print(seen);
	}

	/** java -cp CLASSPATH org.bukkit.Server PLUGIN.jar: commands come from standard input. */
	public static void main(String[] args) throws IOException, ReflectiveOperationException {
		ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader());
		Server server = new Server(loader, new File("."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			System.out.println("> " + line);
			if (!server.command(line)) {
				return;
			}
		}
		server.stop();
	}
}
