/*
 * Static regex checks for form input (phone, password, email, user name, money amount), plus two
 * helpers that find a single digit 1–9 between two CJK characters. One of those helpers wraps that
 * digit in red font markup inside CDATA; the other returns the digit itself.
 */
package com.quararex.diandians.newProject.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckUtils {
    /**
     * 校验手机号
     * @param mobiles
     * @return 校验通过返回true，否则返回false
     */
    public static boolean checkMobile(String mobiles) {
        // matches() must fit the whole input to one alternative, so only 11 digits starting 13,
        // 14, 15, 17 or 18 pass, such as "13812345678"; a null input throws.
        String cm = "^13[0-9]{9}$|14[0-9]{9}|15[0-9]{9}$|18[0-9]{9}$|17[0-9]{9}$";
        return Pattern.compile(cm).matcher(mobiles).matches();
    }
    /**
     * 密码是否符合规范
     * @param password
     * @return 符合规范返回true，否则返回false
     */
    public static boolean checkPass(String password) {
        // Passes 6 to 18 characters with none in U+4E00–U+9FA5, no space and no caret.
        return Pattern.compile("^[^\\u4e00-\\u9fa5^ ]{6,18}$").matcher(password).matches();
    }
    /**
     * 校验邮箱
     * @param email
     * @return 校验通过返回true，否则返回false
     */
    public static boolean checkEmail(String email) {
        boolean flag = false;
        try {
            String check = "^[a-z0-9A-Z](?:[-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(email);
            flag = matcher.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }
    /**
     * 校验用户名
     * @param accounts
     * @return 校验通过返回true，否则返回false
     */
    public static boolean checkInput(String accounts) {
        // Letters, digits and CJK characters only, at least one, so an empty string fails.
        return Pattern.compile("^[a-zA-Z0-9\u4E00-\u9FA5]+$").matcher(accounts).matches();
    }

    /**
     * 将两个汉字之间的数字标红，并包裹在CDATA中
     * @param str
     * @return
     */
    public static String checkData(String str) {


        try {


            // Matches only a single digit 1–9 between two CJK characters, so "第10章" finds nothing
            // and the string comes back unchanged.
            String reg = "[\u4e00-\u9fa5][1-9][\u4e00-\u9fa5]";
            Pattern pattern = Pattern.compile(reg);
            Matcher matcher = pattern.matcher(str);
            boolean rs = matcher.find();
            if (rs) {

                String reg1 = "[1-9]";
                Pattern pattern1 = Pattern.compile(reg1);
                Matcher matcher1 = pattern1.matcher(matcher.group(0));
                boolean rs1 = matcher1.find();
                if (rs1) {
                    // String.replace swaps every occurrence of that digit in the whole string, not
                    // only the matched one. For example, "第3章" becomes "<![CDATA[第<font
                    // color=\"#f22613\">3</font>章]]>".
                    str = str.replace(matcher1.group(0), "<font color=\"#f22613\">" + matcher1.group(0) + "</font>");
                    str = "<![CDATA[" + str;
                    str = str + "]]>";
                }
            }


        } catch (Exception ex) {
        }
        return str;

    }

    /**
     * 取出两个汉字之间的数字，没有则返回"-1"
     * @param str
     * @return
     */
    public static String getcheckData(String str) {

        // Returned when no match is found or an exception is swallowed; "第3章" instead yields "3".
        String flag = "-1";
        try {


            String reg = "[\u4e00-\u9fa5][1-9][\u4e00-\u9fa5]";
            Pattern pattern = Pattern.compile(reg);
            Matcher matcher = pattern.matcher(str);
            boolean rs = matcher.find();
            if (rs) {

                String reg1 = "[1-9]";
                Pattern pattern1 = Pattern.compile(reg1);
                Matcher matcher1 = pattern1.matcher(matcher.group(0));
                boolean rs1 = matcher1.find();
                if (rs1) {
                    flag = matcher1.group(0);
                }
            }


        } catch (Exception ex) {
        }


        return flag;


    }

    /**
     * 金额输入校验（注：整数及小数点后两位校验）
     * @param moneyString
     * @return 校验通过返回true，否则返回false
     */
    public static boolean checkMoneyInput(String moneyString){
        // Integer part is 0 or has no leading zero, with an optional part of exactly two decimals.
        // So "12.50" and "0.05" pass, while "12.5" and "012" fail.
        return Pattern.compile("^(?:0|[1-9]\\d*)(\\.\\d{2})?$").matcher(moneyString).matches();
    }
}
