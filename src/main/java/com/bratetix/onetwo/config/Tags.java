/*
 * Holds a single shared string constant, the exception tag, for other classes to refer to.
 */
package com.bratetix.onetwo.config;

public class Tags {

    public static final String EXCEPTION = "tag_e";
}
