package cn.allero.com.softmanager.bean;

/**
 * One activity an app declares: its class name and the package it belongs to.
 */
public class ComponentEntity {
    private final String belongPkg;
    private final String name;

    public ComponentEntity(String belongPkg, String name) {
        this.belongPkg = belongPkg;
        this.name = name;
    }

    public String getBelongPkg() {
        return belongPkg;
    }

    public String getName() {
        return name;
    }

    /**
     * Package and class joined by a slash, as com.example.ads/com.example.ads.MainActivity.
     */
    public String getFullPathName() {
        return belongPkg + "/" + name;
    }
}
