/*
 * Watches the clipboard after the user picks select all, cut, copy or paste from the text context
 * menu, and reports a numeric clip as a list of its decimal digits. registerClipEvents installs
 * one listener and replaces any earlier one. On a clip change, that listener parses the first
 * item's text as an int, fills the shared list through print, and hands the list to the OnEditText
 * callback 500 ms later. The listener is removed when the view leaves its window.
 */
package com.rensaren.parking_platform.gadget_view;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

public class MyEditText extends AppCompatEditText {

    private Context context;
    private String s = "";
    /**
     * Digits of the last numeric clip, most significant first; cleared and refilled for each clip,
     * so the callback always receives this same list object.
     */
    private List<Integer> integers = new ArrayList<>();
    private ClipboardManager.OnPrimaryClipChangedListener clipListener;

    public MyEditText(Context context) {
        super(context);
        this.context = context;
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * 监听菜单项的点击事件
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        // These four items register the clipboard listener, and the framework's own handling of
        // the item is then run by super.
        switch (id) {
            case android.R.id.selectAll: //全选
            case android.R.id.cut: //剪切
            case android.R.id.copy: //复制
            case android.R.id.paste: //粘贴
                registerClipEvents();
                Log.d("++++++++++++++++", "输入结束");
                Log.d("++++++++++++++++", "剪切16908320复制16908321粘贴16908322");
                break;
        }
        return super.onTextContextMenuItem(id);
    }

    /**
     * 监听剪切板
     */
    private void registerClipEvents() {
        final ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Removing the old listener first keeps only one registered, however often the menu is
        // used.
        if (clipListener != null) {
            manager.removePrimaryClipChangedListener(clipListener);
        }
        clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                // Only clip changes after registration are seen; the clipboard content at the time
                // of registration is not reported.
                if (manager.hasPrimaryClip() && manager.getPrimaryClip().getItemCount() > 0) {
                    CharSequence addedText = manager.getPrimaryClip().getItemAt(0).getText();
                    if (addedText != null) {
                        // 监听到的剪切板变化信息
                        Log.d("++++++++++++++++", "输入结束" + addedText);
                        s = addedText.toString();
                        Log.d("++++++++++++++++", "输入结束" + s);
                        // 将字符串转为整数数组
                        int num;
                        try {
                            // Text that parseInt rejects, such as text with spaces or a value
                            // outside the int range, is ignored and leaves the list as it was.
                            num = Integer.parseInt(s);
                        } catch (NumberFormatException e) {
                            // 剪切板内容不是数字，忽略
                            return;
                        }
                        integers.clear();
                        print(num);

                        // The callback comes 500 ms later and receives the shared list, which
                        // holds the digits of the latest clip.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("++++++++++++++++", "输入结束" + s);
                                if (onEditText != null) {
                                    onEditText.onEditText(integers);
                                }
                            }
                        }, 500);
                    }
                }
            }
        };
        manager.addPrimaryClipChangedListener(clipListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (clipListener != null) {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                    .removePrimaryClipChangedListener(clipListener);
            // Cleared so that a later menu action registers a fresh listener.
            clipListener = null;
        }
    }

    private OnEditText onEditText;

    public interface OnEditText {
        void onEditText(List<Integer> list);
    }

    public void setOnEditText(OnEditText onEditText) {
        this.onEditText = onEditText;
    }

    /**
     * 将整数的各位数字依次保存在List集合中
     */
    private void print(int n) {
        // Recursion adds the higher digits before the last one, so 305 calls print(30), print(3)
        // and print(0), then adds 3, 0 and 5. Zero yields an empty list, leading zeros are already
        // lost in parsing, and a negative number gives negative digits, as -12 gives [-1, -2].
        if (n == 0)
            return;

        print(n / 10);
        integers.add(n - n / 10 * 10);
    }


}
