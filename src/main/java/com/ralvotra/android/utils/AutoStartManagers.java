/*
 * Looks up, by device manufacturer name, the package and activity of that vendor's auto-start
 * settings screen, from a fixed list of three brands. Both lookups build a probe holding only the
 * lowercased brand and find it with List.indexOf, which works through the inner class's equals
 * comparing brand names alone.
 */
package com.ralvotra.android.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AutoStartManagers {
    private List<AutoStartManufacturer> manufacturers;

    public AutoStartManagers() {
        manufacturers = new ArrayList<>();

        manufacturers.add(new AutoStartManufacturer("asus", "com.asus.mobilemanager", "com.asus.mobilemanager.autostart.AutoStartActivity"));
        manufacturers.add(new AutoStartManufacturer("huawei", "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
        manufacturers.add(new AutoStartManufacturer("xiaomi", "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
    }

    /**
     * For example "Xiaomi" becomes "xiaomi", equals the third entry, and gives true; a null name
     * throws.
     */
    public boolean haveAutoStartManager(String manufacturerName) {
        AutoStartManufacturer manufacturer = new AutoStartManufacturer(manufacturerName.toLowerCase(Locale.ROOT));
        if(manufacturers.indexOf(manufacturer) == -1) {
            return false;
        }
        return true;
    }

    /**
     * Returns the stored entry with package and activity filled in, not the probe, or null when
     * the brand is absent.
     */
    public AutoStartManufacturer getAutoStartManager(String manufacturerName) {
        AutoStartManufacturer manufacturer = new AutoStartManufacturer(manufacturerName.toLowerCase(Locale.ROOT));
        int index = manufacturers.indexOf(manufacturer);
        if(index == -1) {
            return null;
        }
        return manufacturers.get(index);
    }

    /**
     * Non-static inner class, so each instance needs an enclosing AutoStartManagers.
     */
    public class AutoStartManufacturer {
        public String brandName;
        public String packageName;
        public String activityClass;

        /**
         * Probe constructor: package and activity stay null, which is harmless because equals
         * reads only brandName.
         */
        public AutoStartManufacturer(String brandName) {
            this.brandName = brandName.toLowerCase();
        }

        public AutoStartManufacturer(String brandName, String packageName, String activityClass) {
            this.brandName = brandName.toLowerCase();
            this.packageName = packageName;
            this.activityClass = activityClass;
        }

        public String toString() {
            return this.brandName.toString();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof AutoStartManufacturer) {
                return ((AutoStartManufacturer)obj).brandName.equals(this.brandName);
            }
            else
                return false;
        }
    }
}
