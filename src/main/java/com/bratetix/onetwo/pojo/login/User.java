/*
 * Holds only a user's token, as a single public string field.
 */
package com.bratetix.onetwo.pojo.login;

public class User {
    public String token;
}
