/*
 * Converts between a birth time in milliseconds and whole years of age, both measured against the
 * current time.
 */
package com.selrono.aiai.util;

import java.util.Calendar;

public class DateUtil {

    /**
     * 出生时间(毫秒)换算成周岁
     */
    public static int birth2Age(long birth) {
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birth);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // This year's birthday not yet reached: born on day 200 of 2000, now day 150 of 2018,
        // gives 18 - 1 = 17.
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    /**
     * 周岁换算成今天往前age年的出生时间(毫秒)
     */
    public static long age2Birth(byte age) {
        Calendar calendar = Calendar.getInstance();
        // Same month and day as today, age years earlier.
        calendar.add(Calendar.YEAR, -age);
        return calendar.getTimeInMillis();
    }
}
