/*
 * Holds a single public string, gift_name, and nothing else.
 */
package com.bratetix.onetwo.pojo.rank;

public class Tag {
    public String gift_name;
}
