/*
 * Formats count strings for display by scaling large values by a power of ten and appending a unit
 * suffix.
 */
package com.bratetix.onetwo.util;

import android.text.TextUtils;

import lib.util.StringUtil;

public class NumberFixUtil {

    /**
     * Chooses the band by character count, not by value. More than 8 characters divides by
     * 100000000 and appends 亿, 5 to 8 characters divides by 10000 and appends 万, and shorter input
     * is returned as given. For example, "000012345" has 9 characters, so it becomes 0.00012345,
     * formatted as 0.00亿.
     */
    public static final String fixWan(String number)
    {
        String temp=number;
        if(TextUtils.isEmpty(number))
        {
            temp="0";
            return temp;
        }

        if(number.length()>8)
        {
            // If the text does not parse as a long, the input is returned unchanged, because temp
            // still holds it.
            try {
                long l=Long.parseLong(number);
                double d=l/(double)100000000;
                temp= StringUtil.formatDecimal(d,"0.00")+"亿";
            }catch (Exception e)
            {

            }
        }else if(number.length()>4)
        {
            try {
                long l=Long.parseLong(number);
                double d=l/(double)10000;
                temp= StringUtil.formatDecimal(d,"0.00")+"万";
            }catch (Exception e)
            {

            }
        }

        return temp;
    }

    /**
     * Works like fixWan, except the middle band is 7 to 8 characters, divided by 1000000 and
     * suffixed 百万; input of 6 characters or fewer is returned as given.
     */
    public static final String fixBaiwan(String number)
    {
        String temp=number;
        if(TextUtils.isEmpty(number))
        {
            temp="0";
            return temp;
        }

        if(number.length()>8)
        {
            try {
                long l=Long.parseLong(number);
                double d=l/(double)100000000;
                temp= StringUtil.formatDecimal(d,"0.00")+"亿";
            }catch (Exception e)
            {

            }
        }else if(number.length()>6)
        {
            try {
                long l=Long.parseLong(number);
                double d=l/(double)1000000;
                temp= StringUtil.formatDecimal(d,"0.00")+"百万";
            }catch (Exception e)
            {

            }
        }

        return temp;
    }
}
