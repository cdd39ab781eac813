/*
 * Holds one item's numeric id, its name and its price, with the price kept as text rather than as
 * a number.
 */
package com.selrono.aiai.model.recharge;

public class PayItemModel {

    private long id;
    private String name;
    private String price;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
