/*
 * Splits and scans HTML rich text around img tags using two precompiled case-insensitive patterns.
 * IMG_TAG finds each tag, and src pulls the src value out of one tag. cutStringByImgTag keeps text
 * and tags in their order, getImgSrc looks only at the first tag, and getTextFromHtml either
 * gathers every src or strips all tags.
 */
package com.telriza.teacher.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 富文本（html）内容的拆分和提取
 */
public class StringUtils {

    private static final Pattern IMG_TAG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * The three alternatives capture a double-quoted, single-quoted or bare value in groups 1, 2
     * and 3.
     */
    private static final Pattern IMG_SRC = Pattern.compile("\\bsrc\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))", Pattern.CASE_INSENSITIVE);

    /**
     * 按 img 标签拆开：每个 img 标签单独一段，标签之间的文字各为一段，顺序不变
     */
    public static List<String> cutStringByImgTag(String targetStr) {
        List<String> list = new ArrayList<>();
        Matcher matcher = IMG_TAG.matcher(targetStr);
        int lastIndex = 0;
        while (matcher.find()) {
            // Empty gaps are skipped, so adjacent tags or a tag at the start produce no blank
            // segments. For example, "a<img x>b" gives "a", "<img x>" and "b".
            if (matcher.start() > lastIndex) {
                list.add(targetStr.substring(lastIndex, matcher.start()));
            }
            list.add(matcher.group());
            lastIndex = matcher.end();
        }
        if (lastIndex < targetStr.length()) {
            list.add(targetStr.substring(lastIndex));
        }
        return list;
    }

    /**
     * 取出 img 标签的 src，没有时返回 null
     */
    public static String getImgSrc(String content) {
        Matcher tag = IMG_TAG.matcher(content);
        if (!tag.find()) {
            return null;
        }
        return src(tag.group());
    }

    /**
     * isGetImage 为 true 时返回所有图片地址，否则返回去掉标签后的文字（一项）
     */
    public static List<String> getTextFromHtml(String html, boolean isGetImage) {
        List<String> list = new ArrayList<>();
        if (html == null) {
            return list;
        }
        if (isGetImage) {
            Matcher tag = IMG_TAG.matcher(html);
            while (tag.find()) {
                String src = src(tag.group());
                if (src != null) {
                    list.add(src);
                }
            }
        } else {
            // Removes everything between angle brackets and turns only &nbsp; into a space; other
            // entities stay as written.
            list.add(html.replaceAll("<[^>]*>", "").replace("&nbsp;", " "));
        }
        return list;
    }

    private static String src(String imgTag) {
        Matcher src = IMG_SRC.matcher(imgTag);
        if (!src.find()) {
            return null;
        }
        // After a match exactly one group is set, and the loop returns it. A tag with no src
        // yields null.
        for (int i = 1; i <= 3; i++) {
            if (src.group(i) != null) {
                return src.group(i);
            }
        }
        return null;
    }
}
