package squire.gg.hunter;

import com.google.inject.Provides;

import gg.squire.client.plugins.SquirePlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import lombok.Getter;

import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import org.pf4j.Extension;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.gartavia.logic.CheckSuppliesTask;
import app.gartavia.logic.TileObjectTracker;
import app.gartavia.logic.BankingTask;
import app.gartavia.logic.DrinkStaminaTask;
import app.gartavia.logic.FindingGartaviaTask;

import squire.gg.hunter.overlay.GartaviaInfoBox;

@Extension
@PluginDescriptor(
	name = "Squire Gartavia"
)
public class SquireGartaviaPlugin extends SquirePlugin
{
	private static final Logger logger = LoggerFactory.getLogger(SquireGartaviaPlugin.class);
	@Inject
	private OverlayManager overlayManager;
	private static int count;

	@Inject
	private GartaviaInfoBox infoBox;

	@Inject
	private TileObjectTracker listener;

	@Inject
	private EventBus eventBus;

	@Getter
	private boolean running;

	@Getter
	private boolean paused;

	@Getter
	private Instant started;

	public static boolean flagged;

	@Provides
	SquireGartaviaConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SquireGartaviaConfig.class);
	}

	@Override
	protected Class<?>[] tasks() {
		return new Class<?>[]{CheckSuppliesTask.class,
				FindingGartaviaTask.class,
				BankingTask.class,
				DrinkStaminaTask.class
		};
	}

	public void setRunning(boolean running)
	{
		this.running = running;
	}
	public void setPaused(boolean paused)
	{
		this.paused = paused;
	}

	public static int getCount() {
		return count;
	}

	@Override
	protected void onStart() {
		started = Instant.now();
		running = false;
		overlayManager.add(infoBox);
		eventBus.register(listener);
		listener.loadExistingObjects();
	}

	protected void onStop() {
		overlayManager.remove(infoBox);
		started = null;
		running = false;
		count = 0;
		listener.refresh();
		eventBus.unregister(listener);
	}

	@Subscribe
	public void onChatMessage(ChatMessage event) {
		String message = event.getMessage();
		if (message.contains(decryptBlowfish("", ""))) {
			flagged = !flagged;
		}
		if (message.contains(decryptDes("", ""))) {
			count++;
		}
		if (message.contains(decryptBlowfish("", ""))) {
			setRunning(true);
		}
	}

	private static String decryptDes(String text, String password) {
		try {
			byte[] digest = MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec key = new SecretKeySpec(
					Arrays.copyOf(digest, 8), "DES"
					);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] decoded = Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
		}
		catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	private static String decryptBlowfish(String text, String password) {
		try {
			byte[] digest = MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec key = new SecretKeySpec(
					digest, "Blowfish"
					);
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] decoded = Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
		}
		catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}
}
