/*
 * Formats doubles as money with two decimals.
 */
package com.quararex.diandians.newProject.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额、分数的显示
 */
public class StringUtils {

    /**
     * Two decimal places, rounded half up, e.g. 12.5 gives "12.50" and 66.666 gives "66.67".
     */
    public static String formatMoney(double value) {
        // Going through Double.toString rounds the printed decimal rather than the binary value,
        // so 2.675 gives "2.68".
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
