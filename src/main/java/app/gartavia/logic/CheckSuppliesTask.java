/*
 * Checks, only while the tracker reports the starting phase, whether the configured energy
 * restoration items are in the inventory and whether the inventory has enough room, and pauses the
 * plugin with a logged message when either check fails. Static setup builds an int table first and
 * then fills the message table from it, so both exist before any instance runs.
 */
package app.gartavia.logic;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.unethicalite.api.items.Inventory;

import squire.gg.hunter.SquireGartaviaConfig;
import squire.gg.hunter.SquireGartaviaPlugin;

@TaskDesc(
   name = "Checking Supplies",
   priority = 1337
)
public class CheckSuppliesTask extends Task {
   private final SquireGartaviaPlugin plugin;
   private final GartaviaTracker tracker;
   private static String[] strings;
   private final SquireGartaviaConfig config;
   private static int[] constants;

   /**
    * Returns false on every path, since constants[0] is 0; the work it does is the side effect of
    * logging and pausing. Outside the STARTING phase it does nothing else.
    */
   public boolean run() {
      if (this.tracker.getPhase() != GartaviaPhase.STARTING) {
         return constants[0] != 0;
      } else {
         EnergyRestoration restoration = this.config.useEnergyRestoration();
         // The restoration check comes first and returns early, so when the items are missing and
         // free space is also low only this first message is logged. Choosing NONE skips the check
         // entirely.
         if (restoration != EnergyRestoration.NONE && isZero(Inventory.getCount(restoration.getItemIds()))) {
            Log.info(strings[constants[0]]);
            // constants[1] is 1, so this call always pauses and never resumes.
            this.plugin.setPaused(constants[1] != 0);
            return constants[0] != 0;
         } else {
            // With constants[2] at 5, five free slots pauses the plugin while six does not.
            if (isAtMost(Inventory.getFreeSlots(), constants[2])) {
               Log.info(strings[constants[1]]);
               this.plugin.setPaused(constants[1] != 0);
            }

            return constants[0] != 0;
         }
      }
   }

   // decrypts Base64 text with DES, keyed by the first bytes of the password's digest
   private static String desDecrypt(String text, String password) {
      try {
         // The digest is cut to constants[4] = 52 ^ 60 = 8 bytes, the key length DES requires.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // Mode constants[3] is 2, which is Cipher.DECRYPT_MODE; any failure prints the trace and
         // returns null, and that null is what gets stored in the strings table.
         cipher.init(constants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   @Inject
   public CheckSuppliesTask(SquireGartaviaPlugin plugin, SquireGartaviaConfig config, GartaviaTracker tracker) {
      this.plugin = plugin;
      this.config = config;
      this.tracker = tracker;
   }

   private static boolean isAtMost(int first, int second) {
      return first <= second;
   }

   private static void initStrings() {
      strings = new String[constants[3]];
      strings[constants[0]] = desDecrypt("", "");
      strings[constants[1]] = desDecrypt("", "XtizM");
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static void initConstants() {
      constants = new int[5];
      constants[0] = 0;
      constants[1] = 1;
      constants[2] = 5;
      constants[3] = 2;
      constants[4] = 52 ^ 60;
   }

   static {
      // Constants must be set before strings, because initStrings sizes and indexes its table
      // through them.
      initConstants();
      initStrings();
   }
}
