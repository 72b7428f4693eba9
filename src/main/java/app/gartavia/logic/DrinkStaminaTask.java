/*
 * Drinks the first configured energy-restoration item found in the inventory while the player is
 * walking, when run energy is below 50 and no stamina boost is active. It returns true only after
 * interacting and sleeping briefly; every other case returns false. The interaction action is
 * STRINGS[0], filled once by the Blowfish helper in the static block.
 */
package app.gartavia.logic;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

import squire.gg.hunter.SquireGartaviaConfig;

@TaskDesc(name = "Drinking stamina potion", priority = 1)
public class DrinkStaminaTask extends Task {
    // encrypted string table, decrypted once when the class loads
    private static final String[] STRINGS = new String[1];

    static {
        STRINGS[0] = decryptBlowfish("", "");
    }

    @Inject
    private SquireGartaviaConfig config;

    public boolean run() {
        if (config.useEnergyRestoration() == EnergyRestoration.NONE)
            return false;

        // Searches across all item ids of the configured option; null means none is carried, so
        // the task does nothing.
        Item restoration = Inventory.getFirst(config.useEnergyRestoration().getItemIds());

        if (restoration == null)
            return false;

        if (!Movement.isWalking())
            return false;

        // The boost check prevents drinking again while a previous dose is still active.
        if (Movement.getRunEnergy() < 50 && !Movement.isStaminaBoosted()) {
            restoration.interact(STRINGS[0]);
            sleep(2);
            return true;
        }

        return false;
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            // Uses the whole digest of the key string as key bytes and Base64-decodes the input
            // before decryption; on failure it prints the trace and returns null.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
