package com.qualaro.identity.models;

/**
 * One sold title of an artist, with the number of units bought.
 */
public class PurchaseData {
    private String id;
    private String title;
    private String type;
    private String units;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }
}
