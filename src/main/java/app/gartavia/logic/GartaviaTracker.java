/*
 * Works out the current phase of a trap-hunting cycle from live game state: a named nearby NPC and
 * its animation, the group and region state held by an injected TileObjectTracker, and varbits
 * read through Vars. getPhase tests these in a fixed order and falls back to getStage, which scans
 * TrapStage values for the one whose varbit marks it active and records each stage's state on the
 * enum constant itself, so that state is shared by every caller. Static setup builds a constant
 * table, then decrypted strings, then the public name, trap object ids and nine trap positions.
 * findTrapAt looks up a trap object on a given tile.
 */
package app.gartavia.logic;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;

public class GartaviaTracker {
   public static final String gartaviaName;
   public static final List<Integer> trapIds;
   private static String[] strings;
   @Inject
   private TileObjectTracker tileObjectTracker;
   private static int[] constants;
   public static final List<WorldPoint> trapPoints;

   static {
      // initConstants must run first because initStrings and every field below read the table.
      initConstants();
      initStrings();
      // constants[7] is 11 ^ 8 = 3, so the name is the fourth decrypted string.
      gartaviaName = strings[constants[7]];
      // constants[13] is skipped, giving the five ids 30519 to 30523.
      trapIds = Arrays.asList(constants[9], constants[10], constants[11], constants[12], constants[14]);
      // Every point uses plane constants[0] = 0, and constants[28] and [33] are skipped;
      // Arrays.asList returns fixed-size lists, so callers cannot add or remove entries.
      trapPoints = Arrays.asList(new WorldPoint(constants[16], constants[17], constants[0]), new WorldPoint(constants[18], constants[19], constants[0]), new WorldPoint(constants[20], constants[21], constants[0]), new WorldPoint(constants[22], constants[23], constants[0]), new WorldPoint(constants[24], constants[25], constants[0]), new WorldPoint(constants[26], constants[27], constants[0]), new WorldPoint(constants[29], constants[30], constants[0]), new WorldPoint(constants[31], constants[32], constants[0]), new WorldPoint(constants[34], constants[35], constants[0]));
   }

   public GartaviaPhase getPhase() {
      NPC nearest = NPCs.getNearest((npc) -> {
         return npc.getName().equals(strings[constants[0]]);
      });
      // A matching NPC whose animation differs from constants[4] means HARVESTING, and this test
      // takes precedence over every later one, FINISHING included.
      if (isNotNull(nearest) && notEqual(nearest.getAnimation(), constants[4])) {
         return GartaviaPhase.HARVESTING;
      } else {
         GartaviaSettings group = this.tileObjectTracker.getCurrentGroup();
         int regionState = this.tileObjectTracker.getRegionState();
         // Both must hold for STARTING here; a group with region state 0, or no group with a
         // nonzero state, falls through to the next test.
         if (isNull(group) && isZero(regionState)) {
            return GartaviaPhase.STARTING;
         } else if (isPositive(Vars.getBit(constants[5]))) {
            return GartaviaPhase.FINISHING;
         } else {
            TrapStage stage = this.getStage();
            if (isNull(stage)) {
               return GartaviaPhase.STARTING;
            } else {
               WorldPoint[] points = stage.getLocations();
               // The first location is preferred, and the second is used only when the first is
               // null.
               WorldPoint point = points[constants[0]];
               if (isNull(point)) {
                  point = points[constants[1]];
               }

               // With constants[6] at 7, a distance of 8 tiles gives PATHING and 7 or less gives
               // INSPECTING.
               return isGreater(point.distanceTo(Players.getLocal()), constants[6]) ? GartaviaPhase.PATHING : GartaviaPhase.INSPECTING;
            }
         }
      }
   }

   public TileObject findTrapAt(WorldPoint point) {
      // A null point returns null without querying tiles; otherwise the filter rechecks the exact
      // location and passes strings[1] and strings[2] to hasAction.
      return isNull(point) ? null : TileObjects.getFirstAt(point, (object) -> {
         return object.getWorldLocation().equals(point) && object.hasAction(strings[constants[1]], strings[constants[2]]);
      });
   }

   public TrapStage getStage() {
      TrapStage[] stages = TrapStage.values();
      int length = stages.length;

      // Stages are scanned in enum declaration order, and the first active one wins.
      for(int index = constants[0]; notEqual(index, length); ++index) {
         TrapStage stage = stages[index];
         int value = Vars.getBit(stage.getVarbit());
         // only the values 1 and 2 mark the active stage
         if (notEqual(value, constants[1]) && notEqual(value, constants[2])) {
            // An inactive stage is stamped with -1, so after a match the stages before it hold -1
            // while later ones keep their old state; when nothing matches, every stage ends at -1
            // and null is returned.
            stage.setState(constants[3]);
         } else {
            stage.setState(value);
            return stage;
         }
      }

      return null;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isGreater(int first, int second) {
      return first > second;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   private static boolean notEqual(int first, int second) {
      return first != second;
   }

   private static void initConstants() {
      constants = new int[36];
      constants[0] = 0;
      constants[1] = 1;
      constants[2] = 2;
      constants[3] = -1;
      constants[4] = 7690;
      constants[5] = 5766;
      constants[6] = 7;
      constants[7] = 11 ^ 8;
      constants[8] = 5;
      constants[9] = 30519;
      constants[10] = 30520;
      constants[11] = 30521;
      constants[12] = 30522;
      constants[13] = 21 ^ 17;
      constants[14] = 30523;
      constants[15] = 80 ^ 89;
      constants[16] = 3693;
      constants[17] = 3798;
      constants[18] = 3702;
      constants[19] = 3808;
      constants[20] = 3703;
      constants[21] = 3826;
      constants[22] = 3710;
      constants[23] = 3881;
      constants[24] = 3700;
      constants[25] = 3877;
      constants[26] = 3715;
      constants[27] = 3840;
      constants[28] = 6;
      constants[29] = 3751;
      constants[30] = 3849;
      constants[31] = 3685;
      constants[32] = 3869;
      constants[33] = 8;
      constants[34] = 3681;
      constants[35] = 3863;
   }

   // Base64-decodes the text and XORs it with the repeated key
   private static String xorDecode(String text, String key) {
      // Each char is XORed with the key char at keyIndex modulo the key length, so with a 3-char
      // key the fourth char reuses the first key char.
      text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[0];
      char[] textChars = text.toCharArray();
      int length = textChars.length;
      int index = constants[0];

      while(notEqual(index, length)) {
         char current = textChars[index];
         builder.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
         ++index;
      }

      return String.valueOf(builder);
   }

   private static void initStrings() {
      // The table has constants[13] = 21 ^ 17 = 4 slots; slot 3 comes from desDecrypt, and the
      // other slots come from the XOR decoder and the digest-keyed cipher.
      strings = new String[constants[13]];
      strings[constants[0]] = xorDecode("", "");
      strings[constants[1]] = xorDecode("", "");
      strings[constants[2]] = cipherDecrypt("", "");
      strings[constants[7]] = desDecrypt("", "");
   }

   // decrypts Base64 text with a key derived from the digest of the password
   private static String cipherDecrypt(String text, String password) {
      try {
         // Unlike desDecrypt, this uses the whole digest as the key with no truncation.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         // Mode constants[2] is 2, Cipher.DECRYPT_MODE; a failure prints the trace and returns
         // null.
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   // decrypts Base64 text with DES, keyed by the first bytes of the password's digest
   private static String desDecrypt(String text, String password) {
      try {
         // The digest is truncated to constants[33] = 8 bytes to fit a DES key.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), constants[33]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }
}
