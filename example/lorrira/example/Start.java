package lorrira.example;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

/**
 * Plays the client's part: loads LorriRaPlugin as the client does, applies key=value settings to its config,
 * starts it, ticks its task manager, prints what it did and its state, and shuts it down.
 **/

public final class Start
{
	private static final int TICKS = 3;

	public static void main(String[] args)
	{
		Client client = Static.getClient();
		client.localPlayer = new Player(new WorldPoint(3480, 3240, 0));
		LorriRaPlugin plugin = new LorriRaPlugin();
		Injector injector = load(plugin);
		configure(injector, args);
		start(injector, plugin);
		for (int tick = 0; tick < TICKS; tick++)
		{
			plugin.getManager().tick();
		}
		for (Task task : plugin.getManager().getTasks())
		{
			System.out.println("task: " + task.getClass().getAnnotation(TaskDesc.class).name());
		}
		client.acts.forEach(act -> System.out.println("act: " + act));
		System.out.println("progress=" + plugin.getProgress() + " segment=" + plugin.getSegment()
				+ " event=" + plugin.getEventId() + " enabled=" + plugin.getEnabled()
				+ " running=" + plugin.getRunning() + " stopped=" + plugin.getManager().isStopped());
		plugin.shutDown();
	}

	/** The plug-in's injector: the plug-in installed as a module and bound to itself, its members injected. */
	public static Injector load(LorriRaPlugin plugin)
	{
		return Guice.createInjector(binder ->
		{
			binder.install(plugin);
			binder.bind(LorriRaPlugin.class).toInstance(plugin);
			binder.bind(Client.class).toInstance(Static.getClient());
			binder.bind(ConfigManager.class).toInstance(new ConfigManager());
			binder.bind(EventBus.class).toInstance(new EventBus());
			binder.bind(OverlayManager.class).toInstance(new OverlayManager());
		});
	}

	/** Sets each key=value on the plug-in's config and posts ConfigChanged, as the config panel does. */
	public static void configure(Injector injector, String... settings)
	{
		String group = LorriRaConfig.class.getAnnotation(ConfigGroup.class).value();
		for (String setting : settings)
		{
			String[] keyAndValue = setting.split("=", 2);
			injector.getInstance(ConfigManager.class).setConfiguration(group, keyAndValue[0], keyAndValue[1]);
			injector.getInstance(EventBus.class).post(new ConfigChanged());
		}
	}

	public static void start(Injector injector, LorriRaPlugin plugin)
	{
		injector.getInstance(EventBus.class).register(plugin);
		plugin.startUp();
	}
}
