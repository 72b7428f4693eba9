package app.gartavia.logic;

import com.google.common.collect.Iterables;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import squire.gg.hunter.SquireGartaviaConfig;
import squire.gg.hunter.SquireGartaviaPlugin;

@TaskDesc(name = "Finding Gartavia")
public class FindingGartaviaTask extends Task {

	private static final Logger log;

	private final GartaviaTracker gartaviaTracker;
	private final CheckSuppliesTask checkSuppliesTask;

	private final SquireGartaviaPlugin plugin;

	@Inject
	private TileObjectTracker tileObjectTracker;

	private final SquireGartaviaConfig config;

	@Inject
	public FindingGartaviaTask(SquireGartaviaPlugin plugin, SquireGartaviaConfig config, GartaviaTracker gartaviaTracker, CheckSuppliesTask checkSuppliesTask) {
		this.plugin = plugin;
		this.config = config;
		this.gartaviaTracker = gartaviaTracker;
		this.checkSuppliesTask = checkSuppliesTask;
	}

	private static int[] intConstants;
	private static String[] decodedStrings;
	static {
		initIntTable();
		initStringTable();
		log = LoggerFactory.getLogger(FindingGartaviaTask.class);
	}
	private static void initIntTable() {
		intConstants = new int[17];
		intConstants[0] = (0x2d ^ 0x76) & ~(0x60 ^ 0x3b);
		intConstants[1] = " ".length();
		intConstants[2] = 0x8e ^ 0xb7 ^ (0x96 ^ 0xa8);
		intConstants[3] = 0x77 ^ 0x72;
		intConstants[4] = 0xea ^ 0xac;
		intConstants[5] = "  ".length();
		intConstants[6] = "   ".length();
		intConstants[7] = -(~0x3a64 & 0x3b6e) & (~0x2060 & 0x37ef);
		intConstants[8] = 0xc3 ^ 0xc7;
		intConstants[9] = 0xec ^ 0xc0 ^ (0xbc ^ 0x96);
		intConstants[10] = 4 ^ 0xc;
		intConstants[11] = 84 + 41 - 74 + 114 ^ 140 + 131 - 144 + 45;
		intConstants[12] = 0xa0 ^ 0xa4 ^ (0xaa ^ 0xa4);
		intConstants[13] = 0xe1 ^ 0x86 ^ (0x32 ^ 0x5e);
		intConstants[14] = 0x90 ^ 0x85 ^ (0x4b ^ 0x52);
		intConstants[15] = 0x8b ^ 0xb3 ^ (5 ^ 0x30);
		intConstants[16] = 0x82 ^ 0x8c;
	}
	private static void initStringTable() {
		decodedStrings = new String[intConstants[16]];
		decodedStrings[intConstants[0]] = decryptDes("", "");
		decodedStrings[intConstants[1]] = decryptNoAlgorithm("", "");
		decodedStrings[intConstants[5]] = decryptNoAlgorithm("", "");
		decodedStrings[intConstants[6]] = decryptDes("", "");
		decodedStrings[intConstants[8]] = decryptDes("", "");
		decodedStrings[intConstants[3]] = xorDecode("", "");
		decodedStrings[intConstants[9]] = xorDecode("", "");
		decodedStrings[intConstants[2]] = decryptNoAlgorithm("", "");
		decodedStrings[intConstants[10]] = decryptNoAlgorithm("", "");
		decodedStrings[intConstants[11]] = xorDecode("", "");
		decodedStrings[intConstants[12]] = xorDecode("", "");
		decodedStrings[intConstants[13]] = decryptDes("", "");
		decodedStrings[intConstants[14]] = decryptNoAlgorithm("", "");
		decodedStrings[intConstants[15]] = decryptNoAlgorithm("", "");
	}

	@Override
	public boolean run() {
		if (plugin.isPaused()) {
			return intConstants[0] != 0;
		}
		if (Bank.isOpen()) {
			return intConstants[0] != 0;
		}

		if (config.useHerbSack() && Inventory.contains(item -> item.getName().toLowerCase().contains(decodedStrings[intConstants[14]]) && item.hasAction(decodedStrings[intConstants[15]]))) {
			Inventory.getFirst(item -> item.getName().toLowerCase().contains(decodedStrings[intConstants[13]])).interact(decodedStrings[intConstants[0]]);
			return intConstants[1] != 0;
		}
		if (!Movement.shouldWalk()) {
			return intConstants[0] != 0;
		}

		final GartaviaPhase phase = gartaviaTracker.getPhase();
		List<GartaviaStep> steps = tileObjectTracker.getMatchedSteps();
		TileObject object;

		switch (phase) {
			case FINISHING: {
				int trap = Vars.getBit(intConstants[7]) - intConstants[1];
				WorldPoint point = GartaviaTracker.trapPoints.get(trap);
				object = gartaviaTracker.findTrapAt(point);

				if (isLessThan(point.distanceTo(Players.getLocal()), intConstants[2])) {
					interactWith(object, decodedStrings[intConstants[8]]);
				} else {
					Movement.setDestination(point);
				}

				break;
			}
			case STARTING: {
				object = TileObjects.getNearest(c -> GartaviaTracker.trapIds.contains(c.getId()) && c.hasAction(decodedStrings[intConstants[12]]));

				if (isNonNull(object)) {
					WorldPoint objPoint = object.getWorldLocation();
					if (isLessThan(objPoint.distanceTo(Players.getLocal()), intConstants[2])) {
						interactWith(object, decodedStrings[intConstants[1]]);
					} else {
						Movement.walkTo(objPoint);
					}
				}
				break;
			}
			case PATHING: {
				GartaviaStep step = Iterables.getLast(steps);
				WorldPoint point = step.getPoint();
				object = tileObjectTracker.getStepObjects().get(point);

				if (isSameRef(tileObjectTracker.getCurrentGroup(), GartaviaSettings.DEFAULT_GROUP) && isNonNull(object) && isGreaterThan(object.distanceTo(Players.getLocal()), intConstants[3])) {
					TileObject shortcut = TileObjects.getNearest(c -> c.hasAction(decodedStrings[intConstants[10]]) && c.getName().equals(decodedStrings[intConstants[11]]));

					if (isNonNull(shortcut) && isAtLeast(Skills.getBoostedLevel(Skill.AGILITY), intConstants[4]) && isLessThan(shortcut.distanceTo(object), object.distanceTo(Players.getLocal()))) {
						shortcut.interact(decodedStrings[intConstants[5]]);
						return intConstants[1] != 0;
					}
				}
				Movement.setDestination(point);

				break;
			}
			case INSPECTING: {
				GartaviaStep step = Iterables.getLast(steps);
				object = TileObjects.getNearest(step.getPoint(), c -> c.hasAction(decodedStrings[intConstants[2]]));
				if (isNonNull(object)) {
					System.out.println(object.getWorldLocation());
					object.interact(decodedStrings[intConstants[6]]);
				}
				break;
			}
			case HARVESTING: {
				final NPC target = NPCs.getNearest(n -> n.getName().equals(decodedStrings[intConstants[9]]));

				if (isNonNull(target)) {
					target.interact(decodedStrings[intConstants[3]]);
				}
				break;
			}
		}

		return intConstants[1] != 0;
	}
	private static boolean isGreaterThan(int n, int n2) {
		return n > n2;
	}
	private static boolean isLessThan(int n, int n2) {
		return n < n2;
	}
	private static boolean isAtLeast(int n, int n2) {
		return n >= n2;
	}
	private static boolean isSameRef(Object object, Object object2) {
		return object == object2;
	}

	private void interactWith(TileObject object, String action) {
		if (isNonNull(object)) {
			object.interact(action);
		}
	}
	private static boolean isNonNull(Object object) {
		return object != null;
	}
	private static String xorDecode(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = intConstants[0];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int index = intConstants[0];
		while (isLessThan(index, length)) {
			char ch = chars[index];
			builder.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
			++index;
		}
		return String.valueOf(builder);
	}
	private static String decryptDes(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[10]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[5], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	private static String decryptNoAlgorithm(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[5], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
