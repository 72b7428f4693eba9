/*
 * Runs a banking pass while the plugin is paused. It walks to a fixed bank tile, opens the bank
 * and deposits items whose names match one set of name fragments. With the herb sack option on, it
 * keeps one matching item in the inventory and may interact with another. It then withdraws
 * energy-restoration items up to the configured quantity. Steps that return true end the call
 * early, so later steps run on a later call. Once every step passes, it clears the paused flag,
 * closes the bank and returns false. The name fragments come from STRINGS, which the static block
 * fills through three decode helpers.
 */
package app.gartavia.logic;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.extern.slf4j.Slf4j;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

import squire.gg.hunter.SquireGartaviaConfig;
import squire.gg.hunter.SquireGartaviaPlugin;

@Slf4j
@TaskDesc(name = "Banking", priority = 2)
public class BankingTask extends Task {
    // encrypted string table, decrypted once when the class loads
    private static final String[] STRINGS = new String[8];

    static {
        STRINGS[0] = decryptXor("", "");
        STRINGS[1] = decryptXor("", "");
        STRINGS[2] = decryptCipher("", "");
        STRINGS[3] = decryptXor("", "");
        STRINGS[4] = decryptDes("", "");
        STRINGS[5] = decryptDes("", "");
        STRINGS[6] = decryptCipher("", "");
        STRINGS[7] = decryptCipher("", "");
    }

    private final SquireGartaviaPlugin plugin;
    private final SquireGartaviaConfig config;
    private final CheckSuppliesTask checkSuppliesTask;

    /**
     * Matches inventory items whose lower-cased name contains any of STRINGS[5], STRINGS[6] or
     * STRINGS[7]; these are deposited before any withdrawal happens.
     */
    Predicate<Item> depositFilter = item -> (
            item.getName().toLowerCase().contains(STRINGS[5])
                    || item.getName().toLowerCase().contains(STRINGS[6])
                    || item.getName().toLowerCase().contains(STRINGS[7]));


    /**
     * Matches the item kept in the inventory when the herb sack option is on; run withdraws one
     * only when none is present.
     */
    Predicate<Item> withdrawFilter = item -> (
            item.getName().toLowerCase().contains(STRINGS[4])
    );



    @Inject
    public BankingTask(SquireGartaviaConfig config, SquireGartaviaPlugin plugin, CheckSuppliesTask checkSuppliesTask) {
        this.config = config;
        this.plugin = plugin;
        this.checkSuppliesTask = checkSuppliesTask;
    }

    // deposits matching items; true if at least one matching item was found
    public static boolean depositMatching(Predicate<Item> filter) {
        // Deposits every stack of each matching item id and counts tries down once per item.
        // Example: two matches take tries from 8 to 6 and return true; no matches leave it at 8
        // and return false. Because the post-decrement tests the old value, the loop stops after
        // at most nine deposits.
        int tries = 8;

        for (Item item : Inventory.getAll(filter)) {
            Bank.depositAll(item.getId());
            if (tries-- <= 0)
                return true;
        }

        return (tries < 8);
    }

    /**
     * Bank location; run walks here until within 5 tiles and only then tries to open the bank.
     */
    private static final WorldPoint bankTile = new WorldPoint(3740, 3804, 0);

    @Override
    public boolean run() {
        // The task acts only while the plugin is paused; the last step clears that flag once
        // banking is complete.
        if (!plugin.isPaused())
            return false;

        if (!Movement.shouldWalk())
            return false;

        Player local = Players.getLocal();

        if (!Bank.isOpen()) {
            // Returning true after starting the walk leaves opening the bank to a later call.
            if (local.distanceTo(bankTile) > 5) {
                Movement.walkTo(bankTile);
                return true;
            }

            return Bank.open();
        }

        // With the herb sack option on, an inventory item matching STRINGS[3] clears the running
        // flag, which is what lets the interaction step below fire.
        if (config.useHerbSack() && Inventory.contains(item -> item.getName().toLowerCase().contains(STRINGS[3]))) {
            plugin.setRunning(false);
        }

        // Returning after depositing means the withdraw steps see the updated inventory on the
        // next call.
        if (Inventory.contains(depositFilter)) {
            depositMatching(depositFilter);
            return true;
        }

        if (config.useHerbSack() && !Inventory.contains(withdrawFilter)) {
            Bank.withdraw(withdrawFilter, 1, Bank.WithdrawMode.ITEM);
        }

        if (config.useHerbSack() && !plugin.isRunning() && Inventory.contains(item -> item.getName().toLowerCase().contains(STRINGS[2]))) {
            Bank.Inventory.getFirst(item -> item.getName().toLowerCase().contains(STRINGS[1]))
                    .interact(STRINGS[0]);
            return true;
        }

        var restoration = config.useEnergyRestoration();
        // Withdraws from each listed id in turn until the quantity is covered. Example: quantity
        // 4, first id has 3 in the bank, so it withdraws 4 and 1 remains. The next id has 2, so it
        // withdraws 1, the remainder goes to -1 and the loop breaks.
        if (restoration != EnergyRestoration.NONE) {
            int quantity = config.quantity();

            for (int id : restoration.getItemIds()) {
                if (Bank.contains(id)) {
                    int remaining = quantity;
                    quantity -= Bank.getCount(true, id);
                    Bank.withdraw(id, remaining, Bank.WithdrawMode.ITEM);
                    if (quantity <= 0)
                        break;
                }
            }

            // A positive remainder after all ids means the bank could not supply the configured
            // quantity, so the plugin is stopped.
            if (quantity > 0) {
                Log.debug("" + config.useEnergyRestoration() + "");
                plugin.forceStop();
                return true;
            }
        }

        plugin.setPaused(false);
        Bank.close();

        return false;
    }

    private static String decryptXor(String encoded, String key) {
        // Base64-decodes the input, then XORs each character with the key character at the same
        // index modulo key length, so the key repeats.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // Keeps only the first 8 bytes of the key digest, the key length DES takes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Failures print the stack trace and return null rather than throwing out of the
            // static initializer.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptCipher(String encoded, String key) {
        try {
            // Works like the DES helper, but uses the whole digest as the key bytes.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
