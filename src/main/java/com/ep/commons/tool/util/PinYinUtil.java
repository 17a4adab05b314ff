/*
 * Turns a string into pinyin initials: each character with a pinyin reading gives the first letter
 * of its first reading, and any other character is copied.
 */
package com.ep.commons.tool.util;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 拼音工具
 */
public class PinYinUtil {

    /** 每个汉字拼音的小写首字母, 其他字符不变, 如 "张三" 得 "zs" */
    public static String getFirstSpell(String chinese) {
        StringBuilder spell = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            spell.append(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : c);
        }
        return spell.toString();
    }
}
