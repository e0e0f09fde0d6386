/*
 * Plain holder for an AdvItem: id, title, banner and url, all strings.
 */
package com.bratetix.onetwo.pojo.home;

public class AdvItem {
    public String id;
    public String title;
    public String banner;
    public String url;
}
