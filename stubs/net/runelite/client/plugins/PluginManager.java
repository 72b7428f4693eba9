// Stand-in for the game client's plug-in loader (no registry serves it): builds a plug-in's injector as the client
// does (game state and plug-in instance bound, the plug-in installed as a module), registers the plug-in on the event
// bus, starts it, runs game ticks and stops it.
package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;

import lombok.Getter;

import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.eventbus.EventBus;

public class PluginManager
{
	private final Client client;
	private final Plugin plugin;
	@Getter
	private final Injector injector;

	@SuppressWarnings("unchecked")
	public PluginManager(Client client, Plugin plugin)
	{
		this.client = client;
		this.plugin = plugin;
		injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind((Class<Plugin>) plugin.getClass()).toInstance(plugin);
		}, plugin);
	}

	public void start()
	{
		injector.getInstance(EventBus.class).register(plugin);
		plugin.startUp();
	}

	// one game tick: the player walks, work queued on the client thread runs, then the tick is posted
	public void tick()
	{
		client.tick();
		injector.getInstance(ClientThread.class).run();
		post(new GameTick());
	}

	public void post(Object event)
	{
		injector.getInstance(EventBus.class).post(event);
	}

	public void stop()
	{
		plugin.shutDown();
		injector.getInstance(EventBus.class).unregister(plugin);
	}
}
