package com.almenia.android.widget;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Styles the text of one custom tag, e.g. <myfont color='#343434' size='24px'>, with its colour
 * and its size in pixels. Html gives a TagHandler no attributes, so they are read from the
 * parser's element that is being opened.
 */
public class MyHtmlTagHandler implements Html.TagHandler {
    private final String tagName;
    private final Deque<Integer> starts = new ArrayDeque<>();
    private final Deque<String[]> attributes = new ArrayDeque<>();

    public MyHtmlTagHandler(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!tag.equalsIgnoreCase(tagName)) {
            return;
        }
        if (opening) {
            starts.push(output.length());
            attributes.push(new String[]{attribute(xmlReader, "color"), attribute(xmlReader, "size")});
        } else if (!starts.isEmpty()) {
            int start = starts.pop();
            String[] values = attributes.pop();
            if (values[0] != null) {
                output.setSpan(new ForegroundColorSpan(Color.parseColor(values[0])), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (values[1] != null) {
                output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(values[1].replace("px", "").trim())), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static String attribute(XMLReader xmlReader, String name) {
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            return ((Attributes) attsField.get(element)).getValue(name);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
