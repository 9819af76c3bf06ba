/*
 * Holds a map from a string key to lists of PhoneItemInfo entries, each entry carrying a phone
 * name, a build manufacturer and a build model as plain strings.
 */
package cn.allero.com.softmanager.bean;

import java.util.HashMap;
import java.util.List;

public class PhoneConfigInfo {
    /**
     * Starts empty rather than null. The getter hands out this map itself, so callers that add to
     * it change this object. The setter replaces it with the caller's map, null included.
     */
    HashMap<String, List<PhoneItemInfo>> PhoneList = new HashMap<>();

    public HashMap<String, List<PhoneItemInfo>> getPhoneList() {
        return PhoneList;
    }

    public void setPhoneList(HashMap<String, List<PhoneItemInfo>> phoneList) {
        PhoneList = phoneList;
    }

    /**
     * Every field is null until its setter is called.
     */
    public static class PhoneItemInfo {
        private String phoneName;
        private String buildManufacturer;
        private String buildModel;

        public String getPhoneName() {
            return phoneName;
        }

        public void setPhoneName(String phoneName) {
            this.phoneName = phoneName;
        }

        public String getBuildManufacturer() {
            return buildManufacturer;
        }

        public void setBuildManufacturer(String buildManufacturer) {
            this.buildManufacturer = buildManufacturer;
        }

        public String getBuildModel() {
            return buildModel;
        }

        public void setBuildModel(String buildModel) {
            this.buildModel = buildModel;
        }
    }
}
