/*
 * Counts of the four consumable equipment types are kept in a static cache backed by encrypted
 * strings in the game's shared preferences, and an ads-disabled flag is kept the same way. Reads
 * go through the cache, which reloadCounts rebuilds from preferences whenever a lookup finds no
 * entry. setEquipmentCount changes only the cache until saveCountsAndNSDefCommit writes it out,
 * while setEquipmentCountInstantly and purchaseEquipment write preferences at once. Every stored
 * value is encrypted with SimpleCrypto under the key from getInventoryPassword, and a missing or
 * unreadable count is replaced by a stored default of 3.
 */
package com.fenraren.islash.gamePlayScreen.iap;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenraren.islash.Release;
import com.fenraren.islash.ReleaseConfig;
import com.fenraren.islash.ads.AdManager;
import com.fenraren.islash.iphoneEngine.GameState;

import java.util.HashMap;

public class InventoryManager {

    private static final String DISABLE_ADS = "APOCALYPSE_PLEASE";
    private static final String EQUIPMENT_TYPE_BOMB = "EQUIPMENT_TYPE_BOMB";
    private static final String EQUIPMENT_TYPE_POWERBLADE = "EQUIPMENT_TYPE_POWERBLADE";
    private static final String EQUIPMENT_TYPE_SKIP = "EQUIPMENT_TYPE_SKIP";
    private static final String EQUIPMENT_TYPE_TIME = "EQUIPMENT_TYPE_TIME";

    /**
     * Set once the ads check has run, so preferences are read for it at most once; disableAds
     * updates isAdsDisabled directly.
     */
    private static boolean adsDisabledPredicateIsChecked = false;
    private static boolean isAdsDisabled = false;
    /**
     * Cache of counts for the four stored types; SHOP never gets an entry.
     */
    static HashMap<EquipmentType, Integer> equipmentCounts = new HashMap<EquipmentType, Integer>(4);
    private static String InventoryPassword = null;

    /**
     * Maps each stored type to its preferences key; SHOP maps to null.
     */
    private static String getKeyFromType(EquipmentType type) {
        return type == EquipmentType.BOMB ? EQUIPMENT_TYPE_BOMB :
                type == EquipmentType.POWERBLADE ? EQUIPMENT_TYPE_POWERBLADE :
                        type == EquipmentType.TIME ? EQUIPMENT_TYPE_TIME :
                                type == EquipmentType.SKIP ? EQUIPMENT_TYPE_SKIP : null;
    }

    public static String getInventoryPassword() {
        // Derived once from a fixed literal by string replacements, then encrypted with itself and
        // cached; if encryption throws, the unencrypted string is kept and used.
        if (InventoryPassword == null) {
            InventoryPassword = "iSlash";
            InventoryPassword = InventoryPassword.replace("i", "iSlash");
            InventoryPassword = InventoryPassword.replace("a", "iSlash");
            InventoryPassword = InventoryPassword.replace("s", "iSlash");
            InventoryPassword = InventoryPassword.replace("i", "iSlash");
            try {
                InventoryPassword = SimpleCrypto.encrypt(InventoryPassword, InventoryPassword);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return InventoryPassword;
    }

    public static void reloadCounts() {
        // Rebuilds the cache from preferences; each read may write the default of 3 for a missing
        // or unreadable key.
        equipmentCounts.put(EquipmentType.BOMB, getEquipmentCountFromFile(EquipmentType.BOMB));
        equipmentCounts.put(EquipmentType.POWERBLADE, getEquipmentCountFromFile(EquipmentType.POWERBLADE));
        equipmentCounts.put(EquipmentType.SKIP, getEquipmentCountFromFile(EquipmentType.SKIP));
        equipmentCounts.put(EquipmentType.TIME, getEquipmentCountFromFile(EquipmentType.TIME));
    }

    public static void saveCountsAndNSDefCommit() {
        // Writes the cached counts to preferences one key at a time; an exception, such as a type
        // with no cached entry, silently stops the remaining writes.
        try {
            InventoryManager.setEquipmentCountInstantly(EquipmentType.BOMB, equipmentCounts.get(EquipmentType.BOMB));
            InventoryManager.setEquipmentCountInstantly(EquipmentType.POWERBLADE, equipmentCounts.get(EquipmentType.POWERBLADE));
            InventoryManager.setEquipmentCountInstantly(EquipmentType.TIME, equipmentCounts.get(EquipmentType.TIME));
            InventoryManager.setEquipmentCountInstantly(EquipmentType.SKIP, equipmentCounts.get(EquipmentType.SKIP));
        } catch (Exception ignored) {
        }
    }

    public static int getEquipmentCount(EquipmentType type) {
        int count;
        try {
            // Unboxing a missing entry throws, which triggers a reload from preferences before a
            // second lookup.
            count = equipmentCounts.get(type);
        } catch (Exception e) {
            reloadCounts();
            count = equipmentCounts.get(type);
        }

        return count;
    }

    public static int getEquipmentCountFromFile(EquipmentType type) {
        int count = 0;
        final String key = getKeyFromType(type);
        try {
            String cipherText = GameState.NSUserDefaults.getString(key, "");

            // A key that has never been written gives the player 3 and stores that value.
            if (cipherText.equals("")) {
                setEquipmentCountInstantly(type, 3);
                return 3;
            }

            String plainText = SimpleCrypto.decrypt(getInventoryPassword(), cipherText);

            count = Integer.parseInt(plainText);

        } catch (Exception e) {
            // A value that fails to decrypt or parse is overwritten with 3 and the cache is
            // reloaded, so the cache also shows 3.
            try {
                setEquipmentCountInstantly(type, 3);
                reloadCounts();
                return 3;
            } catch (Exception e1) {
                e.printStackTrace();
            }
        }

        return count;
    }

    public static void setEquipmentCount(EquipmentType type, int count) {

        try {
            // Changes the cache only; nothing reaches preferences until saveCountsAndNSDefCommit
            // or another write.
            equipmentCounts.put(type, count);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void setEquipmentCountInstantly(EquipmentType type, int count) {

        final String key = getKeyFromType(type);

        try {
            // The count is stored as its decimal text, encrypted, and committed at once.
            String cipherText = SimpleCrypto.encrypt(getInventoryPassword(), ("" + count));
            GameState.mPrefsEditor.putString(key, cipherText);
            GameState.mPrefsEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void purchaseEquipment(EquipmentType type, int count) {

        // Reads the stored value, not the cache, so unsaved cache changes are discarded: with
        // cache 2 and stored 5, a purchase of 3 gives 8 in both.
        int current = getEquipmentCountFromFile(type);
        setEquipmentCountInstantly(type, (current + count));
        reloadCounts();

    }

    ////////////////
    //  ADS Stuff //
    ////////////////

    public static boolean isAdsDisabled(Context context) {
        if (!adsDisabledPredicateIsChecked)
            checkIsAdsDisabled(context);

        return isAdsDisabled;
    }

    // Looks for the record of APOCALYPSE_PLEASE, encrypted with the inventory password.

    private static void checkIsAdsDisabled(Context context) {

        // This release always counts as ads-disabled; the preference check below can only set the
        // flag, never clear it.
        if (ReleaseConfig.currentVersion == Release.THE9)
            isAdsDisabled = true;

        try {
            SharedPreferences myPref = PreferenceManager.getDefaultSharedPreferences(context);

            String cipherText = myPref.getString(DISABLE_ADS, "");

            // An absent record is read as an empty string; any decrypt failure is only printed and
            // leaves the flag unchanged.
            String plainText = SimpleCrypto.decrypt(getInventoryPassword(), cipherText);

            if (plainText.equals(getInventoryPassword()))
                isAdsDisabled = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Marked as checked even after a failure, so the check is not retried.
        adsDisabledPredicateIsChecked = true;

    }

    public static void disableAds() {

        try {
            // The record is the password encrypted with itself, which checkIsAdsDisabled accepts
            // when it decrypts back to the password; ads are hidden immediately.
            String cipherText = SimpleCrypto.encrypt(getInventoryPassword(), getInventoryPassword());
            GameState.mPrefsEditor.putString(DISABLE_ADS, cipherText);
            GameState.NSDefaultCommit();
            isAdsDisabled = true;
            AdManager.getInstance().setAdVisibility(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
