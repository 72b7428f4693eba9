package squire.gg.hunter.overlay;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskManager;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

import app.gartavia.logic.GartaviaTracker;

import squire.gg.hunter.SquireGartaviaPlugin;

public class GartaviaInfoBox extends OverlayPanel {

	private final GartaviaTracker gartaviaTracker;

	private final SquireGartaviaPlugin plugin;

	private final TaskManager taskManager;

	@Inject
	private GartaviaInfoBox(SquireGartaviaPlugin plugin, GartaviaTracker gartaviaTracker) {
		this.plugin = plugin;
		taskManager = plugin.getManager();
		this.gartaviaTracker = gartaviaTracker;
		setPosition(OverlayPosition.BOTTOM_LEFT);
	}

	@Override
	public Dimension render(Graphics2D graphics) {
		if (plugin.isPaintDisabled()) {
			return null;
		}
		Duration duration = Duration.between(plugin.getStarted(), Instant.now());

		panelComponent.getChildren().add(TitleComponent.builder()
				.color(ColorScheme.BRAND_ORANGE)
				.text(decryptDes("", ""))
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(decodeXor("", ""))
				.right(Time.format(duration))
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(decryptDefault("", ""))
				.right(decryptDes("", ""))
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(decryptDes("", ""))
				.right(gartaviaTracker.getPhase().toString())
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(decryptDefault("", ""))
				.right(String.valueOf(plugin.isPaused()))
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(decodeXor("", ""))
				.right(taskManager.getCurrentTask())
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(decodeXor("", ""))
				.right("" + SquireGartaviaPlugin.getCount())
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(decodeXor("", ""))
				.right("" + estimatePerHour(SquireGartaviaPlugin.getCount()))
				.build());

		panelComponent.setPreferredSize(new Dimension(278, 0));

		return super.render(graphics);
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


	private static String decryptDefault(String text, String password) {
		try {
			byte[] digest = MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec key = new SecretKeySpec(
					digest, ""
					);
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] decoded = Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
		}
		catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	private static String decodeXor(String data, String key) {
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		char[] chars = data.toCharArray();
		for (char c : chars) {
			stringBuilder.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
		}
		return String.valueOf(stringBuilder);
	}

	public long estimatePerHour(int amount) {
		Duration duration = Duration.between(plugin.getStarted(), Instant.now());
		if (!duration.isZero()) {
			return (int) ((double) amount * Duration.ofHours(1).toMillis()
					/ duration.toMillis());
		}
		return 0;
	}



}
