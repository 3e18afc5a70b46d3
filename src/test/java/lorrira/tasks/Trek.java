/*
 * Each instance builds a fresh client, points Static at it, loads the plug-in through Start.load
 * and applies the settings. It leaves startUp to started(), so tests can check an unstarted
 * plug-in. The world points name the trek's start, its end, a place between them and the bank, for
 * moveTo.
 */
package lorrira.tasks;

import com.google.inject.Injector;

import gg.normetro.lorriRa.LorriRaPlugin;

import lorrira.example.Start;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.eventbus.EventBus;
import net.unethicalite.client.Static;

/**
 * Loads the plug-in through the example's steps on a fresh stand-in client,
 * its local player in the trek's start area.
 **/

final class Trek
{
	/**
	 * The same point the example puts its player on.
	 */
	static final WorldPoint START = new WorldPoint(3480, 3240, 0);
	static final WorldPoint END = new WorldPoint(3436, 3484, 0);
	static final WorldPoint BETWEEN = new WorldPoint(3460, 3350, 0);
	static final WorldPoint BANK = new WorldPoint(3496, 3211, 0);

	final Client client = new Client();
	final LorriRaPlugin plugin = new LorriRaPlugin();
	final Injector injector;

	Trek(String... settings)
	{
		// Must come before Start.load, which binds whatever Static.getClient returns at that
		// moment.
		Static.setClient(client);
		client.localPlayer = new Player(START);
		injector = Start.load(plugin);
		// Settings go in before started(), so startUp sees them; each also posts ConfigChanged
		// before the plug-in is registered on the event bus.
		Start.configure(injector, settings);
	}

	Trek started()
	{
		// Registers the plug-in on the event bus, then runs startUp.
		Start.start(injector, plugin);
		return this;
	}

	<T> T get(Class<T> type)
	{
		// The ConfigManager, EventBus and OverlayManager bound in Start.load come back as the same
		// instance on every call.
		return injector.getInstance(type);
	}

	void post(Object event)
	{
		get(EventBus.class).post(event);
	}

	void moveTo(WorldPoint point)
	{
		client.localPlayer.setWorldLocation(point);
	}
}
