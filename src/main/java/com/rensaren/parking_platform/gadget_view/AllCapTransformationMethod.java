/*
 * Display-only transformation that maps each lowercase letter to its uppercase form.
 */
package com.rensaren.parking_platform.gadget_view;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框中的小写字母显示为大写（只改变显示，不改变文本内容）。allUpper为false时不做转换。
 */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private boolean allUpper;

    public AllCapTransformationMethod(boolean allUpper) {
        this.allUpper = allUpper;
    }

    @Override
    protected char[] getOriginal() {
        // With allUpper false the original set is UPPER mapped onto UPPER itself, so every
        // character shows unchanged.
        return allUpper ? LOWER : UPPER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
