/*
 * One shop item: id, name, img and price, each kept as a string.
 */
package com.bratetix.onetwo.pojo.shop.wawa;

public class WaWaItem {
    public String id;
    public String name;
    public String img;
    public String price;
}
